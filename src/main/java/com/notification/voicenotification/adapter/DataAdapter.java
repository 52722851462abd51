/*
 * ArrayAdapter supplies the row text; on every bind this class sets the row's check state from the
 * saved name and gives the row its own click handler.
 */
package com.notification.voicenotification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.notification.voicenotification.utils.PreferencesValue;

/**
 * Lists the speech languages, the saved one checked. Choosing a row saves it under LANGUAGE,
 * the key ActivitySetting speaks with.
 */
public class DataAdapter extends ArrayAdapter<String> {

    public DataAdapter(Context context, String[] languages) {
        super(context, android.R.layout.simple_list_item_single_choice, languages);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        // With no language saved, the stored value is the empty default, so no row is checked.
        row.setChecked(getItem(position).equals(PreferencesValue.getSelectItemName("LANGUAGE", getContext())));
        // A new listener is set on each bind, so a recycled row saves the language it shows now
        // and not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferencesValue.setSelectItemName("LANGUAGE", getItem(position), getContext());
                // Rebinding every row clears the check on the language that was chosen before.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}

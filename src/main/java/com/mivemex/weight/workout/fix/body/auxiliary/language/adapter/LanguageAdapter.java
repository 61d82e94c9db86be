/*
 * Adapts a list of language names to item_language rows and shows a check icon on the row whose
 * text equals the current locale's language name. Rows are recycled through a holder stored in
 * each view's tag.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.language.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.locale.LanguageUtils;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> languages;

    /**
     * Keeps a reference to the caller's list rather than a copy. getCount reads its size without a
     * null check, so the list must not be null.
     */
    public LanguageAdapter(Context context, ArrayList<String> languages) {
        this.context = context;
        this.languages = languages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public String getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String language = getItem(position);
        // The current language is looked up on every bind. After a locale change,
        // notifyDataSetChanged is therefore enough to move the check mark, without building a new
        // adapter.
        String curLanguage = LanguageUtils.getLanguage(LanguageUtils.getLocale());
        LanguageViewHolder viewHolder;
        // A new row is inflated and its child lookups are cached in a holder set as the tag. A
        // recycled row gets the same holder back, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new LanguageViewHolder();
            convertView = inflater.inflate(R.layout.item_language, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_item_language);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select_language);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LanguageViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(language);
        // Visibility is set in both branches because a recycled row may still show the check from
        // the row it displayed before. The match is exact string equality.
        if (curLanguage.equals(language)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class LanguageViewHolder {
        TextView nameText;
        ImageView checkIcon;
    }
}

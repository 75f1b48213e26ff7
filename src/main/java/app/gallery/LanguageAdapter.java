/*
 * Fills a RecyclerView with language rows, one per LanguageOption value, each with a flag, a name
 * and a check mark on the row at selectedPosition. Tapping a row opens a confirmation dialog
 * through ConfirmDialogClickListener. Only a confirmed choice reaches languageListener, through
 * LanguageSelectClickListener. Nothing in the adapter moves the check mark after a confirmation.
 */
package app.gallery;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovo.bluelightfilter.R;

import app.callback.LanguageSelectListener;
import app.common.LanguageOption;

/**
 * Lists LanguageOption.values() with a flag and a check mark. A confirmed tap is reported as a
 * position index.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public LanguageSelectListener languageListener;
    public Context context;
    /**
     * Index of the row that shows the check mark; the constructor argument replaces the default of
     * 1.
     */
    public int selectedPosition = 1;
    /**
     * Entries pair with values() by index, so order must match. Binding fails if values() grows
     * past these 13 entries. The first two entries share one drawable.
     */
    public int[] flagResIds = new int[]{
            R.drawable.eng,
            R.drawable.eng,
            R.drawable.spanish,
            R.drawable.russian,
            R.drawable.french,
            R.drawable.germany,
            R.drawable.arabic,
            R.drawable.hindi,
            R.drawable.persian,
            R.drawable.korean,
            R.drawable.turkish,
            R.drawable.italian,
            R.drawable.bangla
    };

    /**
     * Holds the four views looked up once from the language_adapter layout, so binding does not
     * search the view tree again.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView nameText;
        public ImageView flagIcon, checkIcon;


        public LanguageViewHolder(@NonNull View view) {
            super(view);
            flagIcon = view.findViewById(R.id.country_icon);
            nameText = view.findViewById(R.id.country_name);
            cardView = view.findViewById(R.id.parent);
            checkIcon = view.findViewById(R.id.iv_checkbox);
        }
    }


    /**
     * A selectedPosition outside 0 to getItemCount()-1 leaves every row without a check mark.
     */
    public LanguageAdapter(Context context, int selectedPosition, LanguageSelectListener languageListener) {
        this.languageListener = languageListener;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.language_adapter, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder languageViewHolder, int i) {
        Log.d("LanguageAdapter", "selectedPosition " + selectedPosition);
        // Both branches set visibility because a recycled holder keeps the state of its previous
        // row; e.g. without the GONE branch, a holder reused from row 1 would keep its check mark
        // on row 5.
        if (selectedPosition == i) {
            languageViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            languageViewHolder.checkIcon.setVisibility(View.GONE);
        }
        languageViewHolder.flagIcon.setImageResource(flagResIds[i]);
        languageViewHolder.nameText.setText(LanguageOption.values()[i].label);
        // A new listener on each bind carries this row's index into the dialog and replaces any
        // listener left from an earlier row.
        languageViewHolder.cardView.setOnClickListener(new ConfirmDialogClickListener(this, i));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Row count follows values(), which flagResIds has to cover.
        return LanguageOption.values().length;
    }
}

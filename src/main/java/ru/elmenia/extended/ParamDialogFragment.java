package ru.elmenia.extended;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The dictionary dialog of a parameter picked from a dictionary (ParamTextFromDict): it shows
 * the parameter and its value and opens the search of its dictionary (ActivityParamSearch), which
 * takes the parameter from the session (SchedController.getSelectedParam).
 */
public class ParamDialogFragment extends DialogFragment {

    public CustomParamView customParamView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(customParamView.getName())
                .setMessage(customParamView.getValueText())
                .setPositiveButton("Выбрать", (dialog, which) ->
                        startActivity(new Intent(requireContext(), ActivityParamSearch.class)))
                .setNegativeButton("Отменить", null)
                .create();
    }
}

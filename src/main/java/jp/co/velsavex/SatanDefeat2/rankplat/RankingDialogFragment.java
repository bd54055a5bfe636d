/*
 * Shows a dialog that asks the player for a name and, on OK, submits a ranking entry. newInstance
 * packs the app key, score and mode into the fragment arguments, and onCreateDialog unpacks them
 * into a RankingDialog. Its OK handler stores the name in the default preferences and starts
 * RankPlatService with the entry as Intent extras. Cancel only dismisses, so nothing is sent and
 * no name is stored.
 */
package jp.co.velsavex.SatanDefeat2.rankplat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import jp.co.velsavex.SatanDefeat2.R;

public class RankingDialogFragment extends DialogFragment {

    private static final String TAG = "RankingDialogFragment";
    /**
     * APP_KEY is both the argument key and the Intent extra name, so the service receives the
     * value under "appKey".
     */
    private static final String APP_KEY = "appKey";
    private static final String SCORE = "score";
    private static final String MODE = "mode";

    /**
     * Non-static inner class, so getActivity in the key listener resolves to the enclosing
     * fragment's activity.
     */
    public class RankingDialog extends Dialog implements View.OnClickListener {

        private String appKey = null;
        private int score = 0;
        private int mode = 1;

        public RankingDialog(FragmentActivity activity, String appKey, int score, int mode) {
            super(activity);
            setOwnerActivity(activity);
            setContentView(R.layout.ranking_dialog);
            setTitle(R.string.ranking_title);
            this.appKey = appKey;
            this.score = score;
            this.mode = mode;

            okButton = findViewById(R.id.button_ok);
            okButton.setOnClickListener(this);

            ngButton = findViewById(R.id.button_ng);
            ngButton.setOnClickListener(this);

            userNameEdit = findViewById(R.id.edit_name);
            // Enter on key down only hides the soft keyboard and is consumed, so it neither
            // submits nor reaches the field; other keys pass through.
            userNameEdit.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });
        }

        private Button okButton = null;
        private Button ngButton = null;
        private EditText userNameEdit = null;
        private EditText modeEdit = null;

        /**
         * Sends only the typed name and the dialog's mode, with empty charaKey and comment, so no
         * charaKey extra is added and comment goes out as an empty string.
         */
        private void save() {
            String userName = userNameEdit.getText().toString();
            String mode = String.valueOf(this.mode);
            save(userName, mode, "", "", "");
        }


        /**
         * Needs the owner activity set in the constructor, whose application context is used both
         * for preferences and for starting the service.
         */
        private void save(String userName, String mode, String charaKey, String score, String comment) {
            Context context = getOwnerActivity().getApplicationContext();

            Intent rankingIntent = new Intent(context, RankPlatService.class);
            rankingIntent.putExtra(APP_KEY, appKey);
            rankingIntent.putExtra("userName", userName);

            // commit writes synchronously, so the name is stored under "username" before the
            // service is started.
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("username", userName);
            editor.commit();

            // Mode and charaKey become long extras only when non-empty; for example mode 3 goes to
            // "3" and then 3L, while an empty charaKey adds nothing. Text that is not a decimal
            // integer makes Long.parseLong throw.
            if (mode != null && !"".equals(mode)) {
                rankingIntent.putExtra("mode", Long.parseLong(mode));
            }
            if (charaKey != null && !"".equals(charaKey)) {
                rankingIntent.putExtra("charaKey", Long.parseLong(charaKey));
            }
            // The score extra comes from the score the dialog was built with; for example 1200 is
            // sent as 1200L.
            rankingIntent.putExtra("score", Long.parseLong(String.valueOf(this.score)));
            rankingIntent.putExtra("comment", comment);

            context.startService(rankingIntent);
        };


        public void onClick(View view) {
            if (view == okButton) {
                save();
                dismiss();
            } else if (view == ngButton) {
                dismiss();
            }
        }
    }

    /**
     * Values go into the arguments Bundle, which survives fragment recreation, and onCreateDialog
     * reads them back from there.
     */
    public static RankingDialogFragment newInstance(String appKey, int score, int mode) {
        RankingDialogFragment dialogFragment = new RankingDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(APP_KEY, appKey);
        arguments.putInt(SCORE, score);
        arguments.putInt(MODE, mode);
        dialogFragment.setArguments(arguments);

        return dialogFragment;
    }

    /**
     * Uses the fixed TAG, so the fragment can be looked up under that tag in the manager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Relies on newInstance having set the arguments; a fragment created otherwise has none
        // here. Missing ints read as 0.
        return new RankingDialog(getActivity(), arguments.getString(APP_KEY), arguments.getInt(SCORE), arguments.getInt(MODE));
    }
}

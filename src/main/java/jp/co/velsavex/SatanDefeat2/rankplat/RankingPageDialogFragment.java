/*
 * Shows a dialog where the player types a mode number and, on OK, opens the ranking web page for
 * the app key in an outside viewer. newInstance stores the app key in the fragment arguments, and
 * onCreateDialog builds a RankingPageDialog from them. On OK, move asks the shared
 * RankPlatDataManager for the page URL and fires an ACTION_VIEW Intent; Cancel only dismisses.
 */
package jp.co.velsavex.SatanDefeat2.rankplat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import jp.co.velsavex.SatanDefeat2.R;

public class RankingPageDialogFragment extends DialogFragment {

    private static final String TAG = "RankingPageDialogFragment";
    private static final String APP_KEY = "appKey";

    public class RankingPageDialog extends Dialog implements View.OnClickListener {

        private String appKey = null;

        public RankingPageDialog(FragmentActivity activity, String appKey) {
            super(activity);
            setOwnerActivity(activity);
            setContentView(R.layout.ranking_page_dialog);
            this.appKey = appKey;

            okButton = findViewById(R.id.button_ok);
            okButton.setOnClickListener(this);

            ngButton = findViewById(R.id.button_ng);
            ngButton.setOnClickListener(this);

            modeEdit = findViewById(R.id.edit_mode);
            // Enter on key down hides the soft keyboard and is consumed; other keys reach the
            // field.
            modeEdit.setOnKeyListener(new View.OnKeyListener() {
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
        private EditText modeEdit = null;

        private void move() {
            String mode = modeEdit.getText().toString();
            move(mode);
        }


        /**
         * Empty mode text is passed to getRankingPageUrl as a null Integer; otherwise the text
         * must be a decimal integer, e.g. "2" becomes 2, and anything else makes Integer.parseInt
         * throw.
         */
        private void move(String mode) {
            Context context = getOwnerActivity().getApplicationContext();

            RankPlatDataManager rpdm = RankPlatDataManager.getInstance();
            Integer modeInt = null;
            if (mode != null && !"".equals(mode)) {
                modeInt = Integer.parseInt(mode);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rpdm.getRankingPageUrl(appKey, modeInt)));
            // The activity is started from the application context, not an activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        };


        public void onClick(View view) {
            if (view == okButton) {
                move();
                dismiss();
            } else if (view == ngButton) {
                dismiss();
            }
        }
    }

    public static RankingPageDialogFragment newInstance(String appKey) {
        RankingPageDialogFragment dialogFragment = new RankingPageDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(APP_KEY, appKey);
        dialogFragment.setArguments(arguments);

        return dialogFragment;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Expects arguments set by newInstance; a missing app key reads as null.
        return new RankingPageDialog(getActivity(), arguments.getString(APP_KEY));
    }
}

/*
 * Shows a dialog with one length-capped text field. Confirm hands the trimmed text to the caller's
 * Handler as a Message, and the handler's thread picks it up.
 */
package cybevia.com.widget.optionframe;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cybevia.com.R;
import cybevia.com.ui.mine.EditUserDetailedActivity;
import cybevia.com.until.ConstantUtil;

/**
 * A small dialog to type one hobby. On confirm it posts EditUserDetailedActivity.MSG_ADD_LIKE with
 * the text to the handler; an empty text is refused.
 */
public class OptionInputDialog extends Dialog {

    private final Handler m_handler;
    private final EditText m_etContent;

    public OptionInputDialog(Context context, Handler handler) {
        super(context);
        m_handler = handler;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option_input);

        m_etContent = findViewById(R.id.et_option_input_content);
        // ConstantUtil.INPUT_MAXNUMBER_SINGELIKE caps how many characters can be typed.
        m_etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConstantUtil.INPUT_MAXNUMBER_SINGELIKE)});

        findViewById(R.id.tv_option_input_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_option_input_confirm).setOnClickListener(v -> {
            // After the trim, text of spaces only counts as empty and is refused. The text that is
            // sent has no leading or trailing spaces.
            String strContent = m_etContent.getText().toString().trim();
            if (TextUtils.isEmpty(strContent)) {
                Toast.makeText(getContext(), R.string.optioninput_toast_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The message carries the text as obj. The dialog closes only after the message has
            // been queued.
            Message.obtain(m_handler, EditUserDetailedActivity.MSG_ADD_LIKE, strContent).sendToTarget();
            dismiss();
        });
    }

    public void showPopupWindow() {
        show();
    }
}

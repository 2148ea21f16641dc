package cybevia.com.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.Calendar;

import cybevia.com.R;

/**
 * A dialog at the bottom of the screen to pick a day (and, with precise time, an hour and minute)
 * between two timestamps. The callback gets the chosen timestamp.
 */
public class CustomDatePicker implements NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    //  the fields of the pickers, in order
    private static final int[] PICKER_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Callback m_callback;
    private final long m_lnBeginTimestamp;
    private final long m_lnEndTimestamp;
    private final Dialog m_dialog;
    private final NumberPicker[] m_arrPickers;
    private final View m_llTime;

    private final Calendar m_calBegin = Calendar.getInstance();
    private final Calendar m_calEnd = Calendar.getInstance();
    private final Calendar m_calSelected = Calendar.getInstance();

    private boolean m_canShowPreciseTime = true;
    private boolean m_isScrollLoop = true;
    private boolean m_canShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        m_callback = callback;
        m_lnBeginTimestamp = beginTimestamp;
        m_lnEndTimestamp = endTimestamp;

        m_dialog = new Dialog(context);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_dialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = m_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        m_llTime = m_dialog.findViewById(R.id.ll_date_picker_time);
        m_arrPickers = new NumberPicker[]{m_dialog.findViewById(R.id.np_date_picker_year), m_dialog.findViewById(R.id.np_date_picker_month),
                m_dialog.findViewById(R.id.np_date_picker_day), m_dialog.findViewById(R.id.np_date_picker_hour),
                m_dialog.findViewById(R.id.np_date_picker_minute)};
        for (NumberPicker numberPicker : m_arrPickers) {
            numberPicker.setOnValueChangedListener(this);
        }

        m_dialog.findViewById(R.id.tv_date_picker_cancel).setOnClickListener(v -> m_dialog.dismiss());
        m_dialog.findViewById(R.id.tv_date_picker_confirm).setOnClickListener(v -> {
            m_callback.onTimeSelected(m_calSelected.getTimeInMillis());
            m_dialog.dismiss();
        });
    }

    /** Whether a tap outside or the back key closes the dialog. */
    public void setCancelable(boolean cancelable) {
        m_dialog.setCancelable(cancelable);
    }

    /** Whether the hour and minute are picked too. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        m_canShowPreciseTime = canShowPreciseTime;
    }

    /** Whether a picker wheel runs on from its last value to its first. */
    public void setScrollLoop(boolean isScrollLoop) {
        m_isScrollLoop = isScrollLoop;
    }

    /** Whether the dialog slides in and out. */
    public void setCanShowAnim(boolean canShowAnim) {
        m_canShowAnim = canShowAnim;
    }

    /**
     * Opens the dialog on the time given as "yyyy-MM-dd" ("yyyy-MM-dd HH:mm" with precise time),
     * kept within the range.
     */
    public void show(String time) {
        m_calBegin.setTimeInMillis(m_lnBeginTimestamp);
        m_calEnd.setTimeInMillis(m_lnEndTimestamp);
        m_calSelected.setTimeInMillis(DateFormatUtils.str2Long(time, m_canShowPreciseTime));
        for (Calendar calendar : new Calendar[]{m_calBegin, m_calEnd, m_calSelected}) {
            if (!m_canShowPreciseTime) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
            }
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        m_llTime.setVisibility(m_canShowPreciseTime ? View.VISIBLE : View.GONE);
        m_dialog.getWindow().setWindowAnimations(m_canShowAnim ? android.R.style.Animation_InputMethod : 0);
        refreshPickers();
        m_dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int nDay = m_arrPickers[2].getValue();
        m_calSelected.set(m_arrPickers[0].getValue(), m_arrPickers[1].getValue() - 1, 1,
                m_canShowPreciseTime ? m_arrPickers[3].getValue() : 0, m_canShowPreciseTime ? m_arrPickers[4].getValue() : 0);
        m_calSelected.set(Calendar.DAY_OF_MONTH, Math.min(nDay, m_calSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refreshPickers();
    }

    /**
     * Keeps the chosen time within the range, and gives each picker the values that the range
     * allows with the fields before it.
     */
    private void refreshPickers() {
        if (m_calSelected.before(m_calBegin)) {
            m_calSelected.setTimeInMillis(m_calBegin.getTimeInMillis());
        } else if (m_calSelected.after(m_calEnd)) {
            m_calSelected.setTimeInMillis(m_calEnd.getTimeInMillis());
        }

        boolean isAtBegin = true;
        boolean isAtEnd = true;
        int nCount = m_canShowPreciseTime ? PICKER_FIELDS.length : 3;
        for (int i = 0; i < nCount; i++) {
            int nField = PICKER_FIELDS[i];
            int nOffset = Calendar.MONTH == nField ? 1 : 0;     //  months are shown from 1
            int nValue = m_calSelected.get(nField);

            NumberPicker numberPicker = m_arrPickers[i];
            numberPicker.setMinValue((isAtBegin ? m_calBegin.get(nField) : m_calSelected.getActualMinimum(nField)) + nOffset);
            numberPicker.setMaxValue((isAtEnd ? m_calEnd.get(nField) : m_calSelected.getActualMaximum(nField)) + nOffset);
            numberPicker.setValue(nValue + nOffset);
            numberPicker.setWrapSelectorWheel(m_isScrollLoop);

            isAtBegin &= nValue == m_calBegin.get(nField);
            isAtEnd &= nValue == m_calEnd.get(nField);
        }
    }
}

/*
 * A pop-up with a text field and cancel and finish buttons. setView inflates the layout, wires the
 * buttons, and lets an outside touch or the back key dismiss it. showCenter shows the pop-up, then
 * after 50 ms focuses the field and opens the keyboard. Finish passes the field's text to the
 * OnSendCallBack given to the constructor, and both buttons then go through close, which hides the
 * keyboard and dismisses.
 */
package com.dalrador.wanzi.ui.mine.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.widget.DeleteEditText;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 新建书单弹窗，显示时自动弹出键盘
 */
public class NewbooklistPop extends AppCommonPopView {
    public static final int TYPE_COMMENT = 0x100;
    public static final int TYPE_REPLAY = 0x101;

    private TextView tvCancel;
    private TextView tvFinish;
    private DeleteEditText edtContent;
    private  OnSendCallBack mOnSendCallBack;
    @IntDef(value = {TYPE_COMMENT, TYPE_REPLAY})
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface ShowType {
    }

    public NewbooklistPop(Context context, OnSendCallBack mOnSendCallBack) {
        // Width fills the parent and height wraps the inflated content.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The callback is read only when finish is tapped and is called without a null check, so
        // it must be non-null by then.
        this.mOnSendCallBack=mOnSendCallBack;
    }

    @Override
    protected void setView(final Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.new_book_list_create_pop, null, false);
        setContentView(view);
        setTouchOutsideDismiss(true);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvFinish = view.findViewById(R.id.tvFinish);
        edtContent = view.findViewById(R.id.edtContent);

        tvCancel.setOnClickListener(v -> close(v));
        setTouchOutsideDismiss(true);
        setOnBackKeyDismiss(true);

        tvFinish.setOnClickListener(v -> {
            // The text is read at tap time, so whatever the field holds is sent, including an
            // empty string. close runs only after onSend returns.
            mOnSendCallBack.onSend(edtContent.getText().toString());
            close(v);
        });
    }

   private void close(View view) {
        // The keyboard is hidden before dismiss, so the window token is read while the pop-up's
        // window still exists.
        AppKeyboardUtils.hide(getContentView());
        dismiss();
    }

    public void showComment( View screen) {
        showCenter(screen);
    }

    @Override
    public void showCenter(View gravityView) {
        super.showCenter(gravityView);
        // The 50 ms delay gives the pop-up window time to be shown before the field asks for focus
        // and the keyboard.
        gravityView.postDelayed(() -> AppKeyboardUtils.show(edtContent), 50);
    }

    public interface OnSendCallBack {
        void onSend(String content);
    }
}

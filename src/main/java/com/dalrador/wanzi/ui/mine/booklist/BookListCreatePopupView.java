/*
 * onCreate finds the text field and the two buttons in the layout. Each button first calls the
 * listener with this popup and the clicked view, then dismisses the popup. Finish also passes the
 * trimmed text, which may be empty because nothing checks it here.
 */
package com.dalrador.wanzi.ui.mine.booklist;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.widget.dialog.DialogFactory;

/**
 * Centre popup that asks for a new book list's name; cancel and finish go to the listener, then
 * the popup closes.
 */
public class BookListCreatePopupView extends CenterPopupView {

    /**
     * The constructor supplies this listener, and both buttons report to it.
     */
    private final DialogFactory.OnBookListCreateListener listener;

    public BookListCreatePopupView(@NonNull Context context, DialogFactory.OnBookListCreateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.new_book_list_create_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Looked up once; the finish click reads its text when it is pressed.
        EditText edtContent = findViewById(R.id.edtContent);
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            listener.onCancel(this, v);
            dismiss();
        });
        findViewById(R.id.tvFinish).setOnClickListener(v -> {
            listener.onFinish(this, v, edtContent.getText().toString().trim());
            dismiss();
        });
    }
}

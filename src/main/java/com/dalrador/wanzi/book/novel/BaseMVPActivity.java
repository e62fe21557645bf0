package com.dalrador.wanzi.book.novel;

/**
 * An activity driven by a presenter: the presenter is made and attached when the activity's logic
 * starts (processLogic) and detached when it is destroyed.
 */
public abstract class BaseMVPActivity<T extends BaseContract.BasePresenter> extends BaseNovelActivity {
    protected T mPresenter;

    protected abstract T bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void processLogic() {
        super.processLogic();
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

/*
 * Base of a block presenter. It keeps the context, its view cast to V, and the child presenters
 * added with attachView. A settings response goes to initView, which does nothing unless it is
 * overridden. An activity result goes to every child in the order the children were attached.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A block presenter and the presenters of the views it holds: page results reach them all; the
 * settings reach this block's initView unless it reads them itself.
 */
public abstract class BaseModePresenter<V extends ModeView> implements ModePresenter {
    protected final Context context;
    protected final V view;
    private final List<ModePresenter> children = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected BaseModePresenter(Context context, ModeView view) {
        this.context = context;
        // The cast is unchecked, so a view that is not a V fails only when it is used as one.
        this.view = (V) view;
    }

    public void attachView(ModePresenter child) {
        // Duplicates are kept, so a child attached twice gets each result twice.
        children.add(child);
    }

    @Override
    public void onResponse(ListenModeResponse data) {
        initView(data);
    }

    public void initView(ListenModeResponse data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ModePresenter child : children) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Base row holder. Because binding happens in this constructor, subclass fields must not have
 * initializers: those run afterwards and would overwrite the bound views.
 */
package com.lanvalio.library.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * 列表的行，构造时绑定子类的 ButterKnife 控件
 */
public class XYRecyclerViewCell extends RecyclerView.ViewHolder {

    public XYRecyclerViewCell(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}

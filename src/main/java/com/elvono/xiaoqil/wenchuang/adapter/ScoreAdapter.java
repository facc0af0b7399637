package com.elvono.xiaoqil.wenchuang.adapter;

import android.content.Context;

/**
 * Credit (积分) entries: the same rows as MoneyAdapter (remark, time, "+" amount).
 */
public class ScoreAdapter extends MoneyAdapter {
    public ScoreAdapter(Context context) {
        super(context);
    }
}

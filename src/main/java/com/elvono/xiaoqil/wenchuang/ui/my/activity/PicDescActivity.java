/*
 * Edits the text description of one picture held in the shared Config.tempList. The Intent
 * supplies the image source for Glide, the current text and the list position as a string.
 * Confirming writes the edited text into that list entry and closes the screen. The back button
 * closes without saving.
 */
package com.elvono.xiaoqil.wenchuang.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.base.BaseActivity;
import com.elvono.xiaoqil.wenchuang.config.Config;
import com.elvono.xiaoqil.wenchuang.ui.mission.presenter.MissionPresenter;
import com.elvono.xiaoqil.wenchuang.widget.RadiusImageWidget;

public class PicDescActivity extends BaseActivity<MissionPresenter> {

    @BindView(R.id.desc_et)
    public EditText desc_et;
    @BindView(R.id.sure_btn)
    public Button sure_btn;
    @BindView(R.id.desc_img)
    public RadiusImageWidget desc_img;
    @BindView(R.id.black_left)
    public Button black_left;

    @Override
    protected void initView() {
    }

    @Override
    protected void initEventAndData() {
        String pic = getIntent().getStringExtra("pic");
        // position stays a string until confirm. Then a missing or non-numeric value makes
        // Integer.parseInt throw, and an index outside tempList makes get throw.
        String position = getIntent().getStringExtra("position");
        // Glide loads the image asynchronously into desc_img, tied to this activity's lifecycle.
        Glide.with(this).load(pic).into(desc_img);

        String desc = getIntent().getStringExtra("desc");
        // Pre-fills the editor with the existing description. A missing extra leaves the field
        // empty.
        desc_et.setText(desc);

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desc_et.getText().toString();
                // Changes the tempList entry in place, so any screen holding that list sees the
                // new text after this one finishes. No activity result is sent back.
                Config.tempList.get(Integer.parseInt(position)).setDesc(desc_et.getText().toString());
                finish();
            }
        });

        black_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pic_desc_layout;
    }

    @Override
    protected MissionPresenter initPresenter() {
        return null;
    }
}

/*
 * Builds the main screen from a ViewPager holding the home, found, school and personal fragments,
 * with a TabLayout driven by that pager. The fragment list and the title list are paired by index,
 * so tab 0 shows Fragment_Home and tab 3 shows Fragment_Personal. Both lists must change together.
 */
package com.valnerix.novembertr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjm.bottomtabbar.util.DrawableTintUtil;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.adapter.FAdapter;
import com.valnerix.novembertr.fragment.Fragment_Found;
import com.valnerix.novembertr.fragment.Fragment_Home;
import com.valnerix.novembertr.fragment.Fragment_Personal;
import com.valnerix.novembertr.fragment.Fragment_School;

import java.util.Arrays;
import java.util.List;

/**
 * @describe : 主页面，底部四个标签：首页、发现、学院、我的
 */

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.main_pager)
    ViewPager mainPager;
    @BindView(R.id.main_tab)
    TabLayout mainTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        List<Fragment> fragments = Arrays.asList(new Fragment_Home(), new Fragment_Found(), new Fragment_School(), new Fragment_Personal());
        mainPager.setAdapter(new FAdapter(getSupportFragmentManager(), fragments, Arrays.asList("首页", "发现", "学院", "我的")));
        // setupWithViewPager creates the tabs from the pager. It must run before the loop, which
        // would otherwise find no tabs.
        mainTab.setupWithViewPager(mainPager);
        //未选中灰色，选中红色
        for (int i = 0; i < mainTab.getTabCount(); i++) {
            // Every tab gets the item_tab layout and the same ic_tab icon, tinted by
            // DrawableTintUtil with the grey and red colors. getTabAt does not return null here
            // because i stays below getTabCount.
            View tab = mainTab.getTabAt(i).setCustomView(R.layout.item_tab).getCustomView();
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageDrawable(DrawableTintUtil.createTintedStateDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tab),
                    ContextCompat.getColor(this, R.color.grey), ContextCompat.getColor(this, R.color.red)));
        }
    }
}

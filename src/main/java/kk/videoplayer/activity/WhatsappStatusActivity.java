/*
 * Hosts a tabbed screen: a ViewPager filled by WtViewPagerAdapter and linked to a TabLayout. It
 * sits under a toolbar used as the action bar, whose back arrow leaves the screen.
 */
package kk.videoplayer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kk.videoplayer.R;
import kk.videoplayer.adapter.WtViewPagerAdapter;
import kk.videoplayer.utils.AdManager;

public class WhatsappStatusActivity extends AppCompatActivity {
    ViewPager wtViewPager;
    TabLayout wtTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsappvideolist);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setTitle("Whatsapp status");
        setSupportActionBar(toolbar);


        // Finds the toolbar's title view by matching its text against the title set above and
        // gives it the font from the assets file. It stops at the first match, so other child
        // views keep their style.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    Typeface customFont = Typeface.createFromAsset(getAssets(), "Montserrat-SemiBold.otf");
                    tv.setTypeface(customFont);
                    break;
                }
            }
        }
        // Asks AdManager for an interstitial, with argument 1, each time this screen is created.
        AdManager.interstitialShow(1);
        // getSupportActionBar can return null, so the up-arrow setup runs only when a bar is
        // present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        wtViewPager = findViewById(R.id.wtViewPager);
        wtTabLayout = findViewById(R.id.wtTabLayout);
        wtViewPager.setAdapter(new WtViewPagerAdapter(getSupportFragmentManager(), this));
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        wtTabLayout.setupWithViewPager(wtViewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

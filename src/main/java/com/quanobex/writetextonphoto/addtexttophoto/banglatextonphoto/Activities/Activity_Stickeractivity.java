/*
 * Lets the user pick a sticker from eight category pages and hands it back to the calling
 * activity. onCreate wires a ViewPager to StickerPagerAdapter and to the StickerTabLayout strip. A
 * tap is reported through onStickerSelected, which looks up the asset path in the matching static
 * StickerAdapter list. finishWithSticker then decodes that asset into the static selectedBitmap
 * and finishes with RESULT_OK, so the caller reads the picture from that field rather than from
 * the result Intent.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.StickerFragments.StickerTabLayout;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AdManager;
import unnamed.AnniversaryFragment;
import unnamed.BalloonsFragment;
import unnamed.BaseActivity;
import unnamed.BirthdayFragment;
import unnamed.FestivalsFragment;
import unnamed.FlowersFragment;
import unnamed.SmileyFragment;
import unnamed.StickerAdapter;
import unnamed.StickerSelectListener;
import unnamed.TextStickersFragment;
import unnamed.WelcomeFragment;

public class Activity_Stickeractivity extends BaseActivity implements StickerSelectListener {
    private AdManager adManager;
    /**
     * Static, so the picture outlives this activity; it keeps the last decoded sticker until
     * another pick replaces it.
     */
    public static Bitmap selectedBitmap;
    ImageView backButton;
    StickerTabLayout tabLayout;
    /**
     * Asset path of the most recent pick, set just before finishWithSticker reads it.
     */
    static String selectedAssetPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickeractivtiy);

        LinearLayout adLayout = findViewById(R.id.adView);
        adManager = new AdManager(this);
        adManager.showBanner(adLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        tabLayout = findViewById(R.id.sticker_tab_layout);
        ViewPager viewPager = findViewById(R.id.tabviewpager);
        // The adapter must be set first: setViewPager throws IllegalStateException for a pager
        // without one, and it builds one tab per adapter page.
        viewPager.setAdapter(new StickerPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the category pages; getCount, getItem and getPageTitle agree on positions 0 to 7, and
     * the tab strip takes each label from titles.
     */
    public final class StickerPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"Birthday", "Anniversary", "Festivals", "Welcome", "Text Stickers", "Flowers", "Balloons", "Smiley"};

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when a page has no fragment yet, so each category
         * fragment is created once and then reused by the fragment manager.
         */
        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new BirthdayFragment();
                case 1:
                    return new AnniversaryFragment();
                case 2:
                    return new FestivalsFragment();
                case 3:
                    return new WelcomeFragment();
                case 4:
                    return new TextStickersFragment();
                case 5:
                    return new FlowersFragment();
                case 6:
                    return new BalloonsFragment();
                case 7:
                    return new SmileyFragment();
                default:
                    return null;
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public final int getCount() {
            return this.titles.length;
        }
    }

    /**
     * Destroys the banner's view before the activity goes; any exception from that is printed and
     * ignored so super.onDestroy still runs.
     */
    public void onDestroy() {
        try {
            if (!(adManager == null || adManager.adView == null)) {
                adManager.adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * categoryIndex 1..8 picks a list, and position indexes into it. Any other category leaves the
     * screen open. A position outside the list throws.
     */
    @Override
    public final void onStickerSelected(int position, int categoryIndex) {
        // The lists are named in the same order as the tabs, each one number above its tab
        // position; every match stores the path and then finishes.
        if (categoryIndex == 1) {
            selectedAssetPath = StickerAdapter.birthday.get(position);
            finishWithSticker();
        } else if (categoryIndex == 2) {
            selectedAssetPath = StickerAdapter.anniversary.get(position);
            finishWithSticker();
        } else if (categoryIndex == 3) {
            selectedAssetPath = StickerAdapter.festivals.get(position);
            finishWithSticker();
        } else if (categoryIndex == 4) {
            selectedAssetPath = StickerAdapter.welcome.get(position);
            finishWithSticker();
        } else if (categoryIndex == 5) {
            selectedAssetPath = StickerAdapter.textStickers.get(position);
            finishWithSticker();
        } else if (categoryIndex == 6) {
            selectedAssetPath = StickerAdapter.flowers.get(position);
            finishWithSticker();
        } else if (categoryIndex == 7) {
            selectedAssetPath = StickerAdapter.balloons.get(position);
            finishWithSticker();
        } else if (categoryIndex == 8) {
            selectedAssetPath = StickerAdapter.smiley.get(position);
            finishWithSticker();
        }
    }

    /**
     * If the asset can't be opened, the stack trace is printed and the activity stays open with
     * selectedBitmap unchanged.
     */
    private void finishWithSticker() {
        try {
            selectedBitmap = loadBitmapFromAssets(this, selectedAssetPath);
            Intent data = new Intent();
            // Only a false boolean goes into the result Intent; the picture itself travels through
            // selectedBitmap.
            data.putExtra("imagName", false);
            setResult(RESULT_OK, data);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the path relative to the app's assets folder and decodes it; BitmapFactory returns
     * null rather than throwing when the data isn't a decodable image.
     */
    private static Bitmap loadBitmapFromAssets(Context context, String filePath) throws IOException {
        InputStream is = context.getAssets().open(filePath);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    public void onBackPressed() {
        finish();
    }
}

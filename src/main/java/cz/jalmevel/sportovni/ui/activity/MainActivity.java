/*
 * Builds the dashboard screen from static widgets. On a fresh start with a network connection,
 * onCreate launches an update check through ActionActivity, at most once per 24 hours. The time of
 * each check is kept in private shared preferences, written by saveUpdateDate and read by
 * getUpdateDate. Only when there is no saved state, the model is filled top to bottom: logo, image
 * slider, one tile per section and a footer. The footer's logo and version text appear only when
 * scrolled near the bottom. onActivityResult turns a RESOURCE_DOES_NOT_EXIST result from the check
 * into an upgrade dialog.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import cz.jalmevel.action.ActionResult;
import cz.jalmevel.apptemplate.AppUpgradeDialogFragment;
import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Section;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.widgets.statics.BottomLogoWidget;
import cz.jalmevel.sportovni.widgets.statics.DashboardIitemIntentStaticWidgetV2;
import cz.jalmevel.sportovni.widgets.statics.ImageSliderDashboardStaticWidget;
import cz.jalmevel.sportovni.widgets.statics.LogoWidget;
import cz.jalmevel.sportovni.widgets.statics.SpaceStaticWidget;
import cz.jalmevel.sportovni.widgets.statics.VersionTextWidget;
import cz.jalmevel.util.NetworkUtils;
import cz.jalmevel.util.ScreenUtils;
import cz.jalmevel.widget.statics.StaticWidgetListModel;

import java.util.Date;

public class MainActivity extends BaseStaticActivity
{
    public static final int EVENTS_SLIDER_MAX_COUNT = 4;

    /**
     * The update check is recorded as soon as it is launched, not when it finishes. The widgets
     * are added only when savedInstanceState is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // maybe check for update
        if (this.shouldCheckUpdate(savedInstanceState))
        {
            // check if we need update
            ActionActivity.show(MainActivity.this, Application.App.getDB().getUpdateContentUrl(),
                    ActionResult.createHandler().letMeHandle("RESOURCE_DOES_NOT_EXIST"));

            // save update date
            saveUpdateDate();
        }

        // first time?
        if (savedInstanceState == null)
        {
            // widget list injector
            StaticWidgetListModel model = MainActivity.this.adapter.getModel();

            // add top logo
            this.addTopLogo(model);

            // slider
            this.addImageSlider(model);

            // sections dashboard items
            this.addSectionrDashboardItems(model);

            // developer menu dashboard items
            this.addDeveloperDashboardItems(model);

            // add bottom stuff
            this.addBottom(model);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to ActionActivity for decoding; a null return means nothing is handled
        // here.
        ActionResult result = ActionActivity.onActionResult(requestCode, resultCode, data);
        if (result != null)
        {
            // RESOURCE_DOES_NOT_EXIST is the code named through letMeHandle in onCreate, and it
            // shows the upgrade dialog under the tag "appUpgrade".
            if (result.is("RESOURCE_DOES_NOT_EXIST"))
            {
                // show upgrade dialog
                AppUpgradeDialogFragment appUpgradeFragment = new AppUpgradeDialogFragment();
                appUpgradeFragment.show(MainActivity.this.getSupportFragmentManager(), "appUpgrade");
            }
        }
    }

    public static Intent getIntent(Context context)
    {
        // Create new intent object
        Intent intent = new Intent(context, MainActivity.class);

        return intent;
    }

    private void addTopLogo(StaticWidgetListModel model)
    {
        LogoWidget topLogo = new LogoWidget(R.drawable.ic_logo_sporotvni);
        model.add(topLogo);
    }

    /**
     * Footer order: a 6 dp transparent gap, a 2 px gray line (the 2 is not converted from dp), an
     * 8 dp gap, then the logo and version widgets.
     */
    private void addBottom(StaticWidgetListModel model)
    {
        // one line
        SpaceStaticWidget space = new SpaceStaticWidget((int) ScreenUtils.convertDpToPixel(6f),
                -1, R.color.transparent);
        model.add(space);

        // whole line
        space = new SpaceStaticWidget(2, -1, R.color.gray_light);
        model.add(space);

        // one line
        space = new SpaceStaticWidget((int) ScreenUtils.convertDpToPixel(8f),
                -1, R.color.transparent);
        model.add(space);

        // store widgets, because we need modify their visibility
        final BottomLogoWidget praLogoStaticWidget = new BottomLogoWidget(R.drawable.ic_prague);
        model.add(praLogoStaticWidget);

        final VersionTextWidget versionTextWidget = new VersionTextWidget();
        model.add(versionTextWidget);

        // make it invisible due to initial state
        final View praLogo = praLogoStaticWidget.getView();
        // Both footer views start hidden; only the scroll listener below makes them visible.
        praLogo.setVisibility(View.GONE);

        final View versionText = versionTextWidget.getView();
        versionText.setVisibility(View.GONE);

        // list as has scrolled to bottom?
        final ScrollView scrollView = (ScrollView) this.getWindow().getDecorView().getRootView().findViewById(R.id.scrollView);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                // we are at the end of list?
                if (scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getHeight()
                        - (MainActivity.this.getResources().getDimension(R.dimen.widget_bottom_logo_height)
                        + MainActivity.this.getResources().getDimension(R.dimen.widget_version_height)))
                {
                    // show it
                    praLogo.setVisibility(View.VISIBLE);
                    versionText.setVisibility(View.VISIBLE);
                }
                else
                {
                    // hide it
                    praLogo.setVisibility(View.GONE);
                    versionText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addDeveloperDashboardItems(StaticWidgetListModel model)
    {
    }

    private void addImageSlider(StaticWidgetListModel model)
    {
        model.add(new ImageSliderDashboardStaticWidget());
    }

    private void addSectionrDashboardItems(StaticWidgetListModel model)
    {
        DashboardIitemIntentStaticWidgetV2 dashboarWidget = null;
        // Sections for which SectionUtils returns no widget are skipped, so the number of tiles
        // can be smaller than the number of sections.
        for (Section section : Application.App.getDB().loadSections())
        {
            dashboarWidget = SectionUtils.getDashboarWidget(this, section);
            if (dashboarWidget != null)
            {
                model.add(dashboarWidget);
            }
        }
    }

    /**
     * True only when there is no saved state, the device is online, and more than 86,400,000 ms
     * (24 h) have passed since the stored check time. A time that was never stored reads as 0, so
     * the first online launch always checks.
     */
    protected boolean shouldCheckUpdate(Bundle savedInstanceState)
    {
        Date lastUpdate = new Date(this.getUpdateDate().getTime());
        Date now = new Date();
        // check at most once a day
        return (savedInstanceState == null) && NetworkUtils.isOnline(MainActivity.this) && (now.getTime() - lastUpdate.getTime() > 86400000);
    }

    /**
     * Stores the current time in milliseconds under "lastUpdateCheck"; apply writes
     * asynchronously.
     */
    private void saveUpdateDate()
    {
        Date actualDate = new Date(System.currentTimeMillis());
        SharedPreferences sharedPref = getSharedPreferences("cz.jalmevel.sportovni.appPrefs", MODE_PRIVATE);
        sharedPref.edit().putLong("lastUpdateCheck", actualDate.getTime()).apply();
        sharedPref.edit().apply();
    }

    /**
     * Returns the epoch (0 ms) when no check time has been saved yet.
     */
    protected Date getUpdateDate()
    {
        SharedPreferences sharedPref = getSharedPreferences("cz.jalmevel.sportovni.appPrefs", MODE_PRIVATE);
        return new Date(sharedPref.getLong("lastUpdateCheck", 0));
    }
}

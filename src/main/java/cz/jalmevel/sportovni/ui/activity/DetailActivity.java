/*
 * Shows one item's details as a vertical list of dynamic widgets. onCreate reads the item guid and
 * an optional originating section from the launching intent and loads the item, closing the screen
 * if no item is found. Before the superclass builds the layout, it picks a color from the passed
 * section, or from the item's own section when none was passed. createMapper registers the widget
 * classes that onLoadData puts into the adapter's model. onLoadData clears that model and appends
 * a photo slider or logo, the title, one captioned block for each non-empty group of item fields,
 * and bottom spacing, then notifies the adapter. The static getIntent overloads build the intent,
 * using the same extra keys that onCreate reads.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.entity.Photo;
import cz.jalmevel.sportovni.gpx.Gpx;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.CalendarUtils;
import cz.jalmevel.sportovni.utils.FontSize;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.utils.V;
import cz.jalmevel.sportovni.widgets.dynamic.CaptionWidget;
import cz.jalmevel.sportovni.widgets.dynamic.GpxWidget;
import cz.jalmevel.sportovni.widgets.dynamic.ImageSliderWidget;
import cz.jalmevel.sportovni.widgets.dynamic.ImageWidget;
import cz.jalmevel.sportovni.widgets.dynamic.IntentButtonWidget;
import cz.jalmevel.sportovni.widgets.dynamic.MapboxThumbnailWidget;
import cz.jalmevel.sportovni.widgets.dynamic.SpaceWidget;
import cz.jalmevel.sportovni.widgets.dynamic.TextWidgetV2;
import cz.jalmevel.util.EmptinessChecker;
import cz.jalmevel.util.Intents;
import cz.jalmevel.util.ResourceUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.ImageSliderWidget.SliderImage;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailActivity extends BaseListActivity
{
    /**
     * Guid from the "KEY_BUNDLE_GUID" extra, -1 when the extra is missing; onLoadData also uses it
     * to load photos and build map intents.
     */
    private long itemGuid;
    private long sectionGuid;
    /**
     * Null when DB.loadItem found nothing; onLoadData checks for that and returns early.
     */
    private Item item;
    /**
     * Value from SectionUtils.getColorResForSection for the chosen section, handed to the toolbar
     * setup.
     */
    private int color;

    /**
     * Removes row separators by clearing both the divider drawable and its height, and sets
     * list_background as the row selector.
     */
    @Override
    protected void hideDelimiters()
    {
        // do not show delimiters
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.listView.setSelector(R.drawable.list_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // determine section
        this.itemGuid = this.getIntent().getLongExtra("KEY_BUNDLE_GUID", -1);
        // The extra is read as an int because getIntent(Context, long, int) stores it as an int,
        // and -1 means no section was passed. Example: a value of 3 makes the color come from
        // section 3, while -1 falls back to the item's own section.
        int passedSectionGuid = this.getIntent().getIntExtra("KEY_BUNDLE_CAMEFROM_SECTION", -1);

        // did not receive item?
        this.item = DB.loadItem(this.itemGuid);
        // super.onCreate still runs before finish, since Android requires the superclass call even
        // for an activity that closes at once; the early return skips the color and toolbar setup,
        // which need the item.
        if (this.item == null)
        {
            super.onCreate(savedInstanceState);
            this.finish();
            return;
        }

        // set section guid
        this.sectionGuid = this.item.getItemSection();

        // determine used section guid (passed or determined one)
        long usedSectionGuid = passedSectionGuid > -1 ? passedSectionGuid : this.sectionGuid;

        // determine color
        this.color = SectionUtils.getColorResForSection(usedSectionGuid);

        // super call
        super.onCreate(savedInstanceState);

        // configure custom toolbar
        AppUtils.prepareToolbar(this, (Toolbar) this.findViewById(R.id.toolbar), this.color, this.item.getTitle());
    }

    public static Intent getIntent(Context context, long itemGuid)
    {
        // Passes -1 as the section, so the detail takes its color from the item's own section.
        return getIntent(context, itemGuid, -1);
    }

    public static Intent getIntent(Context context, long itemGuid, int cameFromSection)
    {
        // The extra keys here must match the ones onCreate reads, or it falls back to the -1
        // defaults.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("KEY_BUNDLE_GUID", itemGuid);
        intent.putExtra("KEY_BUNDLE_CAMEFROM_SECTION", cameFromSection);

        return intent;
    }

	@Override
	protected MapperContext createMapper()
	{
		// Keeps the base registrations and adds every widget class that onLoadData places in the
		// model.
		MapperContext mapper = super.createMapper();
        mapper.register(TextWidgetV2.class);
		mapper.register(CaptionWidget.class);
        mapper.register(ImageWidget.class);
        mapper.register(SpaceWidget.class);
        mapper.register(IntentButtonWidget.class);
        mapper.register(ImageSliderWidget.class);
        mapper.register(GpxWidget.class);
        mapper.register(MapboxThumbnailWidget.class);

		return mapper;
	}

	@Override
    protected int getListLayoutId()
    {
        // Same layout id as ListItemActivity uses.
        return R.layout.activity_general_list_detail_new;
    }

	@Override
	public void onLoadData()
	{
        // nothing to show for a missing item, the screen is closing
        if (this.item == null) return;

        // default color
        int captionColor = ContextCompat.getColor(this, R.color.pink);

		// setup
        DynamicWidgetListModel model = this.adapter.getModel();
        // Clearing first makes each call rebuild the list instead of appending a second copy of
        // every row.
        model.clear();

        // image
        List<SliderImage> images = new ArrayList<SliderImage>();
        List<Photo> photos = DB.loadPhotos(this.itemGuid);

        // Each photo prefers its local resource URI and falls back to its remote url; a photo with
        // neither is left out. Example: a path that yields a URI is shown from the resource even
        // if it also has a url.
        for (Photo p : photos)
        {
        	// show resource as default image
        	String pathToFile = ResourceUtils.resourceURI(this, p.getPath());

    		if (StringUtils.isNotEmpty(pathToFile))
    		{
                images.add(new SliderImage(p.getGuid(), pathToFile, false));
    		}
    		// otherwise use remote url
    		else if (StringUtils.isNotEmpty(p.getUrl()))
    		{
                images.add(new SliderImage(p.getGuid(), p.getUrl(), false));
    		}
        }

        // With at least one image the slider is shown; with none, the app logo drawable takes its
        // place.
        if (!images.isEmpty())
        {
            model.add(new ImageSliderWidget(-1, this, images, this.itemGuid));
        }
        else
        {
            // show default logo
            model.add(new ImageWidget(R.drawable.logo_sportovni, 0));
        }

        // title
        TextWidgetV2.Builder builder = new TextWidgetV2.Builder(this);

        // Title row in bold at the DETAIL_TITLE size with 10 dp padding; it is always added,
        // whatever the other fields hold.
        TextWidgetV2 titleWidget = builder.setText(this.item.getTitle())
                .setTextSize(FontSize.DETAIL_TITLE)
                .setFontType(Typeface.BOLD)
                .setPaddingDp(10)
                .create();


        model.add(titleWidget);

        // description
        if (!StringUtils.isAllEmpty(this.item.getPerex(), this.item.getDesc()))
        {
            // caption
            model.add(new CaptionWidget("POPIS", "", captionColor));

            // perex + description
            if (StringUtils.isNotEmpty(this.item.getPerex()))
                model.add(V.boldDetailText(this, this.item.getPerex()));
            // The description block appears when either perex or description is non-empty; the
            // perex is shown bold and the description in regular text.
            if (StringUtils.isNotEmpty(this.item.getDesc()))
                model.add(V.regularDetailText(this, this.item.getDesc(), false));
        }

        // date
        if (this.item.getStartDate() != null)
        {
            // caption
            model.add(new CaptionWidget("DATUM KONÁNÍ AKCE", "", captionColor));

            // date
            model.add(V.boldDetailText(this, CalendarUtils.formatSmartInterval(this.item.getStartDate(), this.item.getEndDate())));

            // The date block only appears when a start date is set. Its calendar button passes the
            // title twice, together with both dates and the address, to Intents.addToCalendar.
            model.add(new IntentButtonWidget("Zapsat do kalendáře", R.drawable.ic_button_cal, R.color.black,
                    Intents.addToCalendar(this.item.getTitle(), this.item.getStartDate(), this.item.getEndDate(),
                            this.item.getTitle(), this.item.getAddress())));
        }
        
        // sport
        if (StringUtils.isNotEmpty(this.item.getSports()))
        {
            // caption
            model.add(new CaptionWidget("SPORT", "", captionColor));

            // sport
            model.add(V.boldDetailText(this, this.item.getSports()));
        }

        // citypart
        if (StringUtils.isNotEmpty(this.item.getCitypart()))
        {
            // caption
            model.add(new CaptionWidget("MĚSTSKÁ ČÁST", "", captionColor));

            // citypart
            model.add(V.boldDetailText(this, this.item.getCitypart()));
        }

        // place
        if (!StringUtils.isAllEmpty(this.item.getAddress(), this.item.getPlaceDetail()))
        {
            // caption
            model.add(new CaptionWidget("MÍSTO", "", captionColor));
            
            // address / place
            if (StringUtils.isNotEmpty(this.item.getAddress()))
                model.add(V.boldDetailText(this, this.item.getAddress()));
            // Address and place detail each get their own row; the block appears when at least one
            // of them is non-empty.
            if (StringUtils.isNotEmpty(this.item.getPlaceDetail()))
                model.add(V.boldDetailText(this, this.item.getPlaceDetail()));

            // show map
            if (EmptinessChecker.isAllNotEmpty(this.item.getLongitude(), this.item.getLatitude()))
            {
                // The map button needs both coordinates present and neither equal to zero as a
                // float. Example: latitude 0 with longitude 14.4 shows no button.
                if (this.item.getLongitude().floatValue() != 0 && this.item.getLatitude().floatValue() != 0)
                {
                    model.add(new IntentButtonWidget("Zobrazit na mapě", R.drawable.ic_button_map, R.color.black, MapActivity.getIntentForItem(DetailActivity.this, this.itemGuid)));
                }
            }
        }

        // map
        if (StringUtils.isNotEmpty(this.item.getMapThumbnailPath()))
        {
            // caption
            model.add(new CaptionWidget("MAPA", "", captionColor));

            // The thumbnail path is resolved to a resource URI and paired with the same
            // MapActivity intent that the map button uses.
            String pathToFile = ResourceUtils.resourceURI(this, this.item.getMapThumbnailPath());
            model.add(new ImageWidget(pathToFile, MapActivity.getIntentForItem(this, this.itemGuid)));
        }
        
        // path
        if (!StringUtils.isAllEmpty(this.item.getLength(), this.item.getRouteFilePath(), this.item.getDifficulty()))
        {
            // caption
            model.add(new CaptionWidget("TRASA", "", captionColor));

            // path info
            if (StringUtils.isNotEmpty(this.item.getLength()))
                model.add(V.boldDetailText(this, "Délka: " + this.item.getLength()));
            // The route block appears if any of length, route file or difficulty is non-empty, and
            // the shown values are prefixed with their labels.
            if (StringUtils.isNotEmpty(this.item.getDifficulty()))
                model.add(V.boldDetailText(this, "Obtížnost: " + this.item.getDifficulty()));
            if (StringUtils.isNotEmpty(this.item.getRouteFilePath()))
            {
                // path intent button
                model.add(new IntentButtonWidget("Zobrazit trasu", R.drawable.ic_polyline, R.color.black,
                        MapActivity.getIntentForItem(DetailActivity.this, this.itemGuid)));

                // show elevation
                Gpx gpx = Gpx.parseGpx(ResourceUtils.pathFile(DetailActivity.this, this.item.getRouteFilePath()));
                List<Double> elevations = Gpx.readElevations(gpx);
                if (elevations.size() > 0)
                {
                    model.add(new GpxWidget(elevations, Gpx.countDistance(gpx), ContextCompat.getColor(this, R.color.purple)));
                }
            }
        }

        // contacts
        if (!StringUtils.isAllEmpty(this.item.getEmail(), this.item.getPhone(), this.item.getUrl()))
        {
            // caption
            model.add(new CaptionWidget("KONTAKTY", "", captionColor));

            // email / phone / url
            if (StringUtils.isNotEmpty(this.item.getPhone()))
            {
                // One phone field can produce several buttons: each map key becomes the button
                // label and its value is the number handed to the dial intent.
                for (Map.Entry<String, String> entry : AppUtils.parsePhoneNumbers(this.item.getPhone()).entrySet())
                {
                    // phone number
                    model.add(new IntentButtonWidget(entry.getKey(), R.drawable.ic_button_phone, R.color.black,
                            Intents.callPhoneNumber(entry.getValue())));
                }
            }
            // Email and web buttons show the raw field text and open the matching system intent.
            if (StringUtils.isNotEmpty(this.item.getEmail()))
                model.add(new IntentButtonWidget(this.item.getEmail(), R.drawable.ic_button_email, R.color.black, Intents.sendEmail(this.item.getEmail())));
            if (StringUtils.isNotEmpty(this.item.getUrl()))
                model.add(new IntentButtonWidget(this.item.getUrl(), R.drawable.ic_button_web, R.color.black, Intents.browseURL(this.item.getUrl())));
        }

        // some space at bottom
        model.add(new SpaceWidget(60, 1, R.color.transparent));

        // notify
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Reads the stream line by line and appends "\n" after each line, so a non-empty result always
     * ends with a newline and any line terminator becomes "\n". An empty stream gives "". Bytes
     * are decoded with the platform default charset.
     */
    public static String convertStreamToString(InputStream is) throws Exception
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null)
        {
            sb.append(line).append("\n");
        }
        reader.close();

        return sb.toString();
    }
}

/*
 * Shows the items of one section as a list, with a menu action that opens the same section on a
 * map. getIntent packs the section id and title, and onCreate reads them before handing off to the
 * base class, whose onCreate builds the adapter via createMapper and triggers onLoadData.
 * onLoadData empties the list and starts an async load: onLoadAsyncData queries DB on a background
 * thread, narrowed by preferred city parts and sports when SectionUtils.useFilter allows it.
 * onAsyncDataLoaded then turns each Item into a ListItemWidgetRW row.
 */
package cz.jalmevel.sportovni.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import cz.jalmevel.et_kutils.widgets.MyMapperContext
import cz.jalmevel.sportovni.DB
import cz.jalmevel.sportovni.R
import cz.jalmevel.sportovni.entity.Item
import cz.jalmevel.sportovni.utils.AppUtils
import cz.jalmevel.sportovni.utils.AsyncResult
import cz.jalmevel.sportovni.utils.SectionUtils
import cz.jalmevel.sportovni.utils.SettingsUtils
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidgetRW

class ListItemActivity2 : BaseRecyclerActivity()
{
    override fun onLoadData()
    {
        // Clearing and notifying first empties the visible list, so stale rows are not shown while
        // the background load runs.
        adapter.model.clear()
        adapter.notifyDataSetChanged()

        loadAsyncData(null)
    }

    /**
     * Key shared by onLoadAsyncData, which stores the list, and onAsyncDataLoaded, which reads it
     * back.
     */
    protected val ASYNC_RESULT_LISTABLES:String = "listables"
    protected var sectionGuid = 0L
    protected var color = 0
    lateinit var sectionTitle:String

    companion object
    {
        fun getIntent(ctx: Context, sectionGuid: Long, sectionTitle: String): Intent
        {
            val intent = Intent(ctx, ListItemActivity2::class.java)
            // These keys must match the ones read in onCreate.
            intent.putExtra("KEY_BUNDLE_GUID", sectionGuid)
            intent.putExtra("KEY_BUNDLE_TITLE", sectionTitle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Extras are read before super.onCreate because the base onCreate already starts loading,
        // and the background query uses sectionGuid; a missing extra leaves -1.
        sectionGuid = intent.getLongExtra("KEY_BUNDLE_GUID", -1L)

        sectionTitle = intent.getStringExtra("KEY_BUNDLE_TITLE")

        color = ContextCompat.getColor(this, R.color.purple)

        super.onCreate(savedInstanceState)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar

        AppUtils.prepareToolbar(this, toolbar, R.color.purple, sectionTitle)
    }

    /**
     * Called from the base createAdapter during super.onCreate; registering ListItemWidgetRW lets
     * the adapter render the rows added in onAsyncDataLoaded.
     */
    override fun createMapper(): MyMapperContext
    {
        val ret = super.createMapper()

        ret.register(ListItemWidgetRW::class.java.name)

        return ret
    }

    override fun onLoadAsyncData(vararg data: Any): AsyncResult?
    {
        val ret = AsyncResult()

        val listables = java.util.ArrayList<Any>()

        var items:List<Item>

        // The same check is repeated in onAsyncDataLoaded, so the snackbar appears only for
        // filtered loads.
        if (SectionUtils.useFilter(sectionGuid))
        {
            items = DB.loadItemsForSection(sectionGuid, SettingsUtils.getPreferedCityParts(), SettingsUtils.getPreferedSports())
        }
        else
        {
            items = DB.loadItemsForSection(sectionGuid)
        }

        for (item in items)
        {
            listables.add(item)
        }

        ret.put(ASYNC_RESULT_LISTABLES, listables)

        return ret
    }

    override fun onAsyncDataLoaded(result: AsyncResult)
    {
        // The cast holds because onLoadAsyncData stores only Item instances under this key.
        val listables = result.get(ASYNC_RESULT_LISTABLES) as List<Item>

        val model = adapter.model
        model.clear()

        for (listable in listables)
        {
            val rw = ListItemWidgetRW()
            rw.item = listable
            rw.searchText = listable.getTitle()
            model.add(rw)
        }

        // The cleared and refilled model is handed back whole, replacing whatever the list showed
        // before.
        adapter.updateData(model)

        if (SectionUtils.useFilter(sectionGuid))
        {
            AppUtils.showSnackIfNeeded(this, color)
        }
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu): Boolean
    {
        val result = super.onPrepareOptionsMenu(menu)

        // Only restyled when the map action is rendered as a TextView; for any other view, or
        // none, nothing changes.
        styleMenuButton()

        return result
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean
    {
        SectionUtils.onCreateOptionsMenuForSection(this, menu, sectionGuid)

        // Returning true makes the menu built by SectionUtils visible.
        return true
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean
    {
        when (item.itemId)
        {
            android.R.id.home ->
            {
                onBackPressed()
                return true
            }

            R.id.map -> {
                // FLAG_ACTIVITY_NO_HISTORY keeps the map screen out of the back stack once the
                // user leaves it, and the flip animation replaces the default transition.
                startActivity(MapActivity.getIntentForSection(this, sectionGuid).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY))
                overridePendingTransition(R.anim.anim_flip_in, R.anim.anim_flip_out)

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun styleMenuButton()
    {
        val view = findViewById<View>(R.id.map)

        if (view is TextView)
        {
            view.setTextColor(Color.BLUE)

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        }
    }

    // eof
}

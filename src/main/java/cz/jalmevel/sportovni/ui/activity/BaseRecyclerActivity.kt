/*
 * Hosts a vertical list screen whose rows come from a dynamic widget adapter and whose data is
 * supplied by subclasses. onCreate inflates the layout from getListLayoutId, builds the adapter
 * through createMapper, wires it to the recycler view and then calls loadData, which hands off to
 * onLoadData. Subclasses that load off the main thread call loadAsyncData: beforeLoadAsyncData
 * shows the loading text, onLoadAsyncData runs in the background, then onAsyncDataLoaded and
 * afterLoadAsyncData run back on the main thread. The isDestroyed2 flag set in onDestroy ties that
 * async path to the activity lifecycle.
 */
package cz.jalmevel.sportovni.ui.activity

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.widgets.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgets.MyMapperContext
import cz.jalmevel.sportovni.R
import cz.jalmevel.sportovni.utils.AsyncResult
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

abstract class BaseRecyclerActivity : BaseActivity()
{
    protected var dataLoaded = false
    protected var isDestroyed2 = false
    /**
     * Assigned in onCreate before loadData runs, so onLoadData overrides can use it; touching it
     * before onCreate throws.
     */
    lateinit var adapter: MyDynamicWidgetRecyclerAdapter
    protected var textView: TextView? = null

    open fun onLoadData()
    {
        // descendants load their data here
    }

    protected open fun getListLayoutId(): Int
    {
        return R.layout.activity_general_list2
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The layout id comes from the overridable getListLayoutId, so any subclass layout must
        // still contain the empty and recyclerView views looked up below.
        super.onCreate(savedInstanceState, getListLayoutId())

        textView = findViewById<View>(R.id.empty) as TextView

        adapter = createAdapter()

        findViewById<IndexFastScrollRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<IndexFastScrollRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<IndexFastScrollRecyclerView>(R.id.recyclerView).setAplphabetScroller()

        adjustEmptyView()

        hideDelimiters()

        // Runs last, after the adapter and empty view exist, because subclass loading code writes
        // into both.
        loadData()
    }

    protected fun hideDelimiters()
    {
    }

    protected fun adjustEmptyView()
    {
        textView?.text = getEmptyListText()
    }

    protected fun getEmptyListText(): CharSequence
    {
        return getString(R.string.empty_list_no_records)
    }

    open fun onLoadAsyncData(vararg data: Any): AsyncResult?
    {
        return null
    }

    open fun onAsyncDataLoaded(result: AsyncResult)
    {
    }

    fun beforeLoadAsyncData()
    {
        // Relies on textView having been set in onCreate; calling this earlier throws.
        textView!!.text = getString(R.string.empty_list_loading)
    }

    fun afterLoadAsyncData(result: AsyncResult?)
    {
        // Runs for null results too, so the loading text is replaced whenever a load finishes
        // while the activity is alive.
        textView!!.text = getEmptyListText()
    }

    fun loadAsyncData(data: Any?)
    {
        object : AsyncTask<Any, Void, AsyncResult>()
        {
            override fun onPreExecute()
            {
                beforeLoadAsyncData()
            }

            override fun doInBackground(vararg data: Any): AsyncResult?
            {
                // Runs on a background thread, so overrides must not touch views; returning null
                // skips onAsyncDataLoaded.
                return onLoadAsyncData(*data)
            }

            override fun onPostExecute(result: AsyncResult?)
            {
                // onDestroy sets this flag; a result arriving after the activity is destroyed is
                // dropped, so neither the adapter nor the empty-view text is touched. A null result
                // (nothing loaded) only resets the empty-view text.
                if (!isDestroyed2)
                {
                    if (result != null) onAsyncDataLoaded(result)

                    afterLoadAsyncData(result)
                }
            }
        }.execute(data)
    }

    fun loadData()
    {
        onLoadData()
    }

    override fun onDestroy()
    {
        super.onDestroy()

        isDestroyed2 = true
        // Swaps in an empty model so the adapter no longer holds the loaded rows after
        // destruction.
        adapter.model = MyDynamicWidgetListModel()
    }

    protected fun createAdapter(): MyDynamicWidgetRecyclerAdapter
    {
        val mapper = createMapper()

        return MyDynamicWidgetRecyclerAdapter(this, mapper)
    }

    protected open fun createMapper(): MyMapperContext
    {
        return MyMapperContext()
    }

    // eof
}

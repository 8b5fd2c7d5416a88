/*
 * Shares widget-list fragment behaviour through an interface. The implementer holds the view,
 * recycler, adapter and flags, and the default methods do the work: they inflate the layout,
 * attach a fresh adapter once the activity exists, and empty it when the view is destroyed.
 * onCreateView must run before onActivityCreated, because reloadData uses the recyclerView that
 * onCreateView assigns.
 */
package cz.jalmevel.et_kutils.widgets

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

interface IBaseWidgetFragment {


    var adapter: MyDynamicWidgetRecyclerAdapter;
    var recyclerView: IndexFastScrollRecyclerView
    var dataLoaded: Boolean;
    var showAlphabetScroller: Boolean
    var rootView: View;

    var layoutManager: RecyclerView.LayoutManager?

    public val fragmentLayoutId: Int
        get() = cz.jalmevel.et_kutils.R.layout.my_dynamic_base_fragment


    public val fragmentMainListId: Int
        get() = cz.jalmevel.et_kutils.R.id.fragmentDynamicBaseRecyclerView


    fun createAdapter(): MyDynamicWidgetRecyclerAdapter;


    fun initAdditional(){

    }


    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        context : Context?
    ): View? {

        rootView = inflater.inflate(fragmentLayoutId, container, false)
        recyclerView = rootView.findViewById(fragmentMainListId)
        // Runs after recyclerView is found but before the layout manager and scroller are applied,
        // so an override can still set layoutManager or showAlphabetScroller.
        initAdditional();

        // A layout manager that is already set is kept, and only a null one is replaced by a
        // vertical LinearLayoutManager.
        if (layoutManager == null){
            layoutManager = LinearLayoutManager(context)
        }
        recyclerView.layoutManager = layoutManager;


        if (showAlphabetScroller) {
            recyclerView.setAplphabetScroller()
        }
        return rootView
    }


    open fun onActivityCreated(savedInstanceState: Bundle?) {
        
        reloadData();
    }


    /**
     * Swaps in an empty model and marks the data as not loaded.
     */
    fun onDestroyView(){
        adapter.setModel(MyDynamicWidgetListModel())
        dataLoaded = false
    }


    /**
     * Each call builds a new adapter, runs loadData, and only then attaches the adapter to
     * recyclerView.
     */
    fun reloadData() {
        adapter = createAdapter();
        loadData()
        recyclerView.adapter = adapter;
    }

    fun loadData() {

    }

    fun showLoading(){

    }

    fun hideLoading(){

    }

    fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
    }
}

/*
 * Concrete fragment that gets its view setup, data reload and teardown from IBaseWidgetFragment's
 * default methods and forwards the Fragment lifecycle calls to them. It holds the interface's
 * state in its own properties and builds the adapter on the hosting activity.
 */
package cz.jalmevel.et_kutils.widgets

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

class BaseWidgetFragment : Fragment(), IBaseWidgetFragment {
    override lateinit var adapter: MyDynamicWidgetRecyclerAdapter;
    override lateinit var recyclerView: IndexFastScrollRecyclerView
    override var showAlphabetScroller: Boolean = false;
    override var dataLoaded = false;
    override lateinit var rootView: View;
    override var layoutManager: RecyclerView.LayoutManager? = null
    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        return MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
    }



    /**
     * Passes the fragment's context so a missing layout manager can be created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateView(inflater, container, savedInstanceState, context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fragment's own handling runs first, then reloadData uses the recyclerView bound in
        // onCreateView.
        super<Fragment>.onActivityCreated(savedInstanceState)
        super<IBaseWidgetFragment>.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        // Empties the adapter before Fragment tears the view down.
        super<IBaseWidgetFragment>.onDestroyView()
        super<Fragment>.onDestroyView()
    }

}

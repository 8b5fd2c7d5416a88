/*
 * Holds an ordered list of dynamic widgets and tells each widget when it leaves the list: both
 * remove overloads and clear call onRemove on the removed widgets. Ids come from each widget's own
 * id, found by index or by scan. Changing the public items list directly skips those onRemove
 * calls.
 */
package cz.jalmevel.widget.dynamics

import cz.jalmevel.et_kutils.widgets.MyDynamicWidget

/**
 * The list passed in is kept, not copied, so the caller and this model share it; Java callers also
 * get a no-argument constructor that starts with a new empty list.
 */
class MyDynamicWidgetListModel @JvmOverloads constructor(
        val items: MutableList<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> = mutableListOf()) : Iterable<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {

    fun size(): Int {
        return items.size
    }

    fun add(item: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>) {
        items.add(item)
    }

    fun addNotNull(item: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>?) {
        if (item != null) {
            items.add(item)
        }
    }

    fun add(index: Int, item: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>) {
        items.add(index, item)
    }

    fun remove(index: Int): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
        // removeAt throws IndexOutOfBoundsException for an index outside 0 until size.
        val widget  = items.removeAt(index)
        widget?.onRemove()
        return widget
    }

    fun remove(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>?): Boolean {
        // The cast lets a nullable argument reach remove, which returns false when nothing equal
        // is found.
        val ret = (items as MutableCollection<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>?>).remove(widget)
        widget?.onRemove()
        return ret
    }

    fun indexOf(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>): Int {
        return items.indexOf(widget)
    }

    operator fun get(index: Int): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return items[index]
    }

    fun getById(id: Long): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
        // Scans in order, so with duplicate ids the earliest widget wins; null when none matches.
        return items.firstOrNull { it.id == id }
    }

    fun getId(index: Int): Long {
        return this[index].id
    }

    fun getIdOf(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>): Long? {
        // A widget not in the list gives null.
        val index = indexOf(widget)
        return if (index < 0) null else getId(index)
    }

    fun clear() {
        for (model in items) {
            model.onRemove()
        }
        items.clear()
    }

    override fun iterator(): Iterator<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
        return items.iterator()
    }
}

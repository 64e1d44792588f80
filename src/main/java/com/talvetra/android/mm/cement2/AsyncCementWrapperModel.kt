/*
 * Wraps a child async model so that one wrapper view holder hosts the child's holder. Each
 * lifecycle and bind callback runs first on the child, using the holder's childViewHolder, and
 * then on the wrapper. View type, view-state saving and diff checks combine with or defer to the
 * child.
 */
package com.talvetra.android.mm.cement2

abstract class AsyncCementWrapperModel<M : Any, VH : CementWrapperViewHolder<CVH>,
        CVH : CementViewHolder>(state: M, val child: AsyncCementModel<*, CVH>) :
        AsyncCementModel<M, VH>(state) {

  init {
    checkType(state::class)
  }

  abstract val viewHolderCreator: WrapperViewHolderCreator<VH, CVH>

  override fun getViewType(): Int {
    // Mixes both types so the same wrapper over different children gets distinct types; e.g. own
    // type 5 and child type 7 give 5 * 31 + 7 = 162.
    return super.getViewType() * 31 + child.getViewType()
  }

  override fun shouldSaveViewState(): Boolean {
    return child.shouldSaveViewState()
  }

  override fun _attachedToWindow(holder: CementViewHolder) {
    // The holder must be a CementWrapperViewHolder or the cast throws ClassCastException; the same
    // holds for each holder cast below.
    child._attachedToWindow((holder as CementWrapperViewHolder<*>).childViewHolder)
    super._attachedToWindow(holder)
  }

  override fun _bindData(holder: CementViewHolder) {
    child._bindData((holder as CementWrapperViewHolder<*>).childViewHolder)
    super._bindData(holder)
  }

  override fun _detachedFromWindow(holder: CementViewHolder) {
    child._detachedFromWindow((holder as CementWrapperViewHolder<*>).childViewHolder)
    super._detachedFromWindow(holder)
  }

  override fun _unbind(holder: CementViewHolder) {
    child._unbind((holder as CementWrapperViewHolder<*>).childViewHolder)
    super._unbind(holder)
  }

  override fun isContentTheSame(item: CementModel<*>): Boolean {
    // Any non-wrapper item compares unequal before the state or the child is looked at.
    if (item !is AsyncCementWrapperModel<*, *, *>) return false
    if (!super.isContentTheSame(item)) return false
    return child.isContentTheSame(item.child)
  }

  override fun isItemTheSame(item: CementModel<*>): Boolean {
    if (item !is AsyncCementWrapperModel<*, *, *>) return false
    if (!super.isItemTheSame(item)) return false
    return child.isItemTheSame(item.child)
  }

  override fun _bindData(holder: CementViewHolder, payloads: List<Any?>) {
    child._bindData((holder as CementWrapperViewHolder<*>).childViewHolder, payloads)
    super._bindData(holder, payloads)
  }

  override fun _bindData(
      holder: CementViewHolder,
      previous: CementModel<*>
  ) {
    // The previous model must also be a wrapper, because its child is what this child model binds
    // against.
    child._bindData(
        (holder as CementWrapperViewHolder<*>).childViewHolder,
        (previous as AsyncCementWrapperModel<*, *, *>).child
    )
    super._bindData(holder, previous)
  }

  /**
   * Casts a model of the child view holder type to the concrete model type, or null if it is not one.
   */
  inline fun <reified CCM : AsyncCementModel<*, CVH>> AsyncCementModel<*, CVH>.cast(): CCM? {
    return this as? CCM
  }
}

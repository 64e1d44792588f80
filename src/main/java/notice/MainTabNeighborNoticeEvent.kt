/*
 * Bus event carrying the neighbor count for the neighbor tab.
 */
package notice

data class MainTabNeighborNoticeEvent(val neighborCount: Int)

/*
 * Asks the fragment for the next page when scrolling brings the last visible row within five of
 * the list's end, then waits for the item count to grow before asking again.
 */
package app.triphistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Endless scroll of the trip history: when the last rows come into view, the next page is asked
 * for once; resetState starts again from page 1.
 */
class WelbeBexSourceTrigger(
    private val layoutManager: LinearLayoutManager,
    private val fragment: TripHistoryFragment
) : RecyclerView.OnScrollListener() {

    private var currentPage = 1
    private var previousTotal = 0
    /**
     * Starts true so nothing is requested before the first page's rows raise the count.
     */
    private var loading = true

    fun resetState() {
        currentPage = 1
        previousTotal = 0
        loading = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        // With 20 items and row 15 last visible, 15 + 5 >= 20, so page 2 is requested.
        if (!loading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++
            fragment.loadPage(currentPage)
            loading = true
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}

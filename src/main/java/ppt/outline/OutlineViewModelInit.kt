/*
 * Gives the factory a new TripartiteViewModel each time it is invoked.
 */
package ppt.outline

import playback.tripartite.TripartiteViewModel

internal object OutlineViewModelInit : kotlin.Function0<TripartiteViewModel> {
    override fun invoke(): TripartiteViewModel {
        return TripartiteViewModel()
    }
}

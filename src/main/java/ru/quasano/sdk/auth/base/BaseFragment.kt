package ru.quasano.sdk.auth.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

/** A step screen: it goes on by the process's next step, mapped to a screen by processMapper. */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val router: Router
    abstract val processMapper: ProcessMapper
    abstract val resourceMapper: ResourceMapper
    abstract val topBar: AppBarLayout

    /**
     * Hands the directions to the process's next screen to handler; a step without a screen in this
     * entry's graph (the other entry may have one) does nothing.
     */
    fun navigate(process: Process, handler: (NavDirections) -> Unit) {
        val navController = findNavController()
        processMapper.map(process)?.takeIf {
            navController.graph.findNode(it.actionId) != null || navController.currentDestination?.getAction(it.actionId) != null
        }?.let(handler)
    }
}

package com.evnevo.games.launcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.evnevo.games.R
import kotlin.reflect.KClass

abstract class LauncherGui<T : ViewBinding>(private val bindingClass: KClass<T>) {
    
    companion object {
        internal val viewStack = ArrayDeque<LauncherGui<*>>()
        private val activityRootView: FrameLayout
            get() = MainLauncherActivity.launcherActivity.findViewById(R.id.mainLauncherActivityRootView)
        private val inflater: LayoutInflater
            get() = LayoutInflater.from(MainLauncherActivity.launcherActivity)
        
        // Константа для длительности анимации
        const val ANIMATION_DURATION = 300

        // Функции анимации для View
        fun showWithFadeInAnimation(view: View) {
            val context = MainLauncherActivity.launcherActivity
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            view.visibility = View.VISIBLE
        }

        fun hideWithFadeOutAnimation(view: View) {
            val context = MainLauncherActivity.launcherActivity
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
            view.visibility = View.GONE
        }
    }

    // Binding создается лениво при первом обращении
    private val bindingLazy = lazy { 
        val method = bindingClass.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        @Suppress("UNCHECKED_CAST")
        method.invoke(null, inflater, activityRootView, false) as T
    }
    protected val binding: T by bindingLazy
    
    // View для добавления лениво вычисляется один раз
    private val viewToAddLazy = lazy { 
        binding.root.apply {
            // Предотвращаем прохождение тач-событий к activity снизу
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            setOnTouchListener { _, _ -> true }  // Поглощаем все тач-события
        }
    }
    private val viewToAdd: View by viewToAddLazy

    // Коллбек обрабатывает нажатие "назад" только для самого верхнего View
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Вызываем onBackPressed только если это самый верхний View
            if (isTopView()) {
                onBackPressed()
            }
        }
    }

    init {
        if (MainLauncherActivity.isActivityInitialized) {
            MainLauncherActivity.launcherActivity.runOnUiThread {
                activityRootView.addView(viewToAdd)
                viewStack.add(this)
                backCallback.isEnabled = true
                MainLauncherActivity.launcherActivity.onBackPressedDispatcher.addCallback(backCallback)
                println("view added $binding")
            }
        }
    }

    private fun isTopView(): Boolean {
        return viewStack.lastOrNull() == this
    }

    // Дополнительный обработчик для кастомной логики "назад"
    open fun onBackPressed() {
        // Базовая реализация пустая, переопределите в дочерних классах
    }

    // Уничтожение View с анимацией
    open fun destroy() {
        MainLauncherActivity.launcherActivity.runOnUiThread {
            hideWithFadeOutAnimation(viewToAdd)
            // Убираем View после завершения анимации
            activityRootView.postDelayed({
                activityRootView.removeView(viewToAdd)
                viewStack.remove(this)
                backCallback.remove()
            }, ANIMATION_DURATION.toLong())
        }
    }

    // Функция для показа/скрытия View с анимацией
    open fun toggle(show: Boolean) {
        MainLauncherActivity.launcherActivity.runOnUiThread {
            if(show) {
                showWithFadeInAnimation(viewToAdd)
            } else {
                hideWithFadeOutAnimation(viewToAdd)
            }
        }
    }

    // Перехват тач событий (для использования в наследниках при необходимости)
    protected fun interceptTouchEvents() {
        viewToAdd.setOnTouchListener { _, _ -> true }
    }
    
    // Убедиться что View имеет верхний Z-order
    protected fun ensureTopZOrder() {
        viewToAdd.apply {
            elevation = 1000f  // Высокое значение elevation
            translationZ = 1000f
        }
    }
}

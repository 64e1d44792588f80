/*
 * Demo screen that inflates a button panel, sets its title, gives ten buttons DemoClickListeners,
 * and starts a looping SVGA animation. startCamera and applyReadPermission carry @Permissions
 * annotations for the camera and external storage read. The companion builds an AspectJ static
 * join point for the execution of each of these two methods. The lifecycle overrides only call
 * super.
 */
package com.pelrotia.avatar.demo

import android.Manifest
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import app.dispatch2.DemoClickListener
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.base.BaseToolbarActivity
import app.binding.ButtonPanelBinding
import java.lang.annotation.Annotation
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class TestActivity : BaseToolbarActivity() {
    companion object {
        /**
         * Both annotation holders start null, and nothing in this class assigns them.
         */
        var storageAnnotation: Annotation? = null
        lateinit var readPermissionJoinPoint: JoinPoint.StaticPart
        var cameraAnnotation: Annotation? = null
        lateinit var startCameraJoinPoint: JoinPoint.StaticPart

        /**
         * Runs once, when the companion is first used, so both join points exist before either
         * method runs.
         */
        init {
            val factory = Factory("TestActivity.kt", TestActivity::class.java)
            startCameraJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("12", "startCamera", "com.pelrotia.avatar.demo.TestActivity", "", "", "", "void"),
                108
            )

            readPermissionJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("12", "applyReadPermission", "com.pelrotia.avatar.demo.TestActivity", "", "", "", "void"),
                114
            )
        }
    }

    lateinit var binding: ButtonPanelBinding

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    @Permissions(Manifest.permission.CAMERA)
    fun startCamera() {
        throw NullPointerException()
    }

    @Permissions("android.permission.READ_EXTERNAL_STORAGE")
    fun applyReadPermission() {
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before its buttons are used; reading
        // binding before onCreate throws, because it is lateinit.
        binding = ButtonPanelBinding.inflate(layoutInflater)
        val view: View = binding.getRoot()
        setContentView(view)
        setTitle("标题呀")

        // Each listener gets this activity and its own index from 0 to 9. The indexes do not
        // follow the button numbers: button6 gets 0 and button1 gets 7.
        binding.button6.setOnClickListener(DemoClickListener(this, 0))
        binding.button7.setOnClickListener(DemoClickListener(this, 1))
        binding.button8.setOnClickListener(DemoClickListener(this, 2))
        binding.button9.setOnClickListener(DemoClickListener(this, 3))
        binding.button2.setOnClickListener(DemoClickListener(this, 4))
        binding.button10.setOnClickListener(DemoClickListener(this, 5))
        binding.button4.setOnClickListener(DemoClickListener(this, 6))
        binding.button1.setOnClickListener(DemoClickListener(this, 7))
        binding.button3.setOnClickListener(DemoClickListener(this, 8))
        binding.button5.setOnClickListener(DemoClickListener(this, 9))

        // ValueAnimator.INFINITE as the loop count keeps the animation repeating.
        binding.animationView.startSVGAAnim("audio_play.svga", ValueAnimator.INFINITE)
    }


}

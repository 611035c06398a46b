/*
 * Shows a full-screen translucent dialog over the given activity, using the InterLoad layout
 * binding that onCreate creates.
 */
package com.tordazo.admob

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.tordazo.admob.databinding.InterLoadBinding

class DialogInterLoading(activity: Activity) :
    Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {

    private lateinit var binding: InterLoadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InterLoadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Clearing the window background leaves only the layout's own content drawn over the
        // activity.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initView() {

    }
}

// Stand-in for the terminal view of the com.termux:terminal-view library, which no registry here serves.
package com.termux.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class TerminalView(context: Context, attrs: AttributeSet?) : View(context, attrs)

/*
 * Runs a four-function calculator screen whose button handlers share the display text and four
 * fields as state. Digit and decimal taps build the current entry on the display, and
 * operationTapped turns that entry into a Float operand and records the chosen operator. Once two
 * operands and an operator are pending, handleEqual computes the pair and keeps the result as the
 * only operand, so results chain into the next operation. The screen also loads a banner ad when
 * it is created.
 */
package com.taldavan.calculator

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // Holds at most two operands: the left one, often a previous result, and the right one being
    // applied.
    var operandsArray = ArrayList<Float>()
    // Pending operator key, matching a button tag; null means a finished result or nothing
    // pending.
    var currentOperator: String? = null
    // True once the user has typed into the current entry and false after an operator, so the next
    // digit replaces the display instead of appending to it.
    var valueAdded = false
    // Blocks a second decimal point in the same entry.
    var valueHasDecimal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        operandsArray.clear()
        currentOperator = null

        // The listener only logs a successful ad load.
        val ad = AdRequest.Builder().build()
        adView.loadAd(ad)
        adView.setAdListener(object: AdListener() {
            override fun onAdLoaded() {
                Log.d("adTest", "ad loaded")
            }
        })

    }

    fun clearTapped(view: View) {
        displayTextView.text = "0"
        operandsArray.clear()
        currentOperator = null
        valueAdded = false
        valueHasDecimal = false
    }

    fun addDecimal(view: View) {
        if (!valueHasDecimal && valueAdded) {
            var number = displayTextView.text.toString()
            displayTextView.text = "$number."
            valueHasDecimal = true
            valueAdded = true
        }
        // Runs after the first branch, which sets valueHasDecimal, so at most one branch acts per
        // tap.
        if (!valueHasDecimal && !valueAdded) {
            displayTextView.text = "0."
            valueHasDecimal = true
            valueAdded = true
        }
    }

    // Example: tapping 2, +, 3, × pushes 2, sets add, pushes 3, then computes 5.0 on the × tap
    // before setting multiply. Tapping another operator with no new digits only swaps the
    // operator.
    fun operationTapped(view: View) {
        var currentDisplayText: String = displayTextView.text.toString()
        var currentDisplayFloat = currentDisplayText.toFloat()

        if (valueAdded) {
            // A value typed with no pending operator replaces a kept result.
            if (currentOperator == null) {
                operandsArray.clear()
            }
            operandsArray.add(currentDisplayFloat)
        }
        // A chained operator works out the pending pair first.
        if (view.tag != "equal" && operandsArray.count() == 2) {
            handleEqual()
        }

        valueAdded = false
        valueHasDecimal = false

        when (view.tag) {
            "add" -> {
                handleAdd()
                return
            }
            "subtract" -> {
                handleSubtract()
                return
            }
            "multiply" -> {
                handleMultiply()
                return
            }
            "divide" -> {
                handleDivide()
                return
            }
            "equal" -> {
                handleEqual()
                return
            }
        }
    }

    fun handleAdd() {
        currentOperator = "add"
    }

    fun handleSubtract() {
        currentOperator = "subtract"
    }

    fun handleMultiply() {
        currentOperator = "multiply"
    }

    fun handleDivide() {
        currentOperator = "divide"
    }

    // Does nothing unless an operator and two operands are pending, so an early equal leaves the
    // state unchanged.
    fun handleEqual() {
        var solution = processCorrectOperation()

        if (solution != null) {
            displayTextView.text = solution.toString()
            operandsArray.clear()
            operandsArray.add(solution)
            currentOperator = null
        }
    }

    private fun processCorrectOperation(): Float? {
        if (currentOperator != null && operandsArray.count() == 2) {
            var number1 = operandsArray.get(0)
            var number2 = operandsArray.get(1)
            when (currentOperator) {
                "add" -> return add(number1, number2)
                "subtract" -> return subtract(number1, number2)
                "multiply" -> return multiply(number1, number2)
                "divide" -> return divide(number1, number2)
            }
        }
        // Null tells handleEqual that no computation ran.
        return null
    }

    fun numberTapped(view: View) {
        appendOrReplaceNumber(view)
        valueAdded = true
    }

    fun appendOrReplaceNumber(view: View) {
        var currentDisplayText = displayTextView.text
        // A lone "0" or a fresh entry is replaced, so leading zeros never build up. The "0." from
        // addDecimal has valueAdded set, so digits are appended to it.
        if (currentDisplayText != "0" && valueAdded) {
            displayTextView.text = "$currentDisplayText${view.tag}"
        }
        else {
            displayTextView.text = "${view.tag}"
        }
    }

    fun add(number1: Float, number2: Float): Float {
        return number1 + number2
    }
    fun subtract(number1: Float, number2: Float): Float {
        return number1 - number2
    }
    // Float division by zero yields Infinity or NaN rather than throwing.
    fun divide(number1: Float, number2: Float): Float {
        return number1 / number2
    }
    fun multiply(number1: Float, number2: Float): Float {
        return number1 * number2
    }
}

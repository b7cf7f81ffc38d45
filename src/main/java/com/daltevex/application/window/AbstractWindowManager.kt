package com.daltevex.application.window

/**
 * Abstract implementation of [CPWindowManager].
 */
abstract class AbstractWindowManager<View> : CPWindowManager<View>

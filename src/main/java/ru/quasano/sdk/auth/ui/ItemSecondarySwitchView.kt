package ru.quasano.sdk.auth.ui

/** The SDK's switch row: gui's ItemSecondarySwitchView. */
typealias ItemSecondarySwitchView = ru.quasano.sdk.gui.widgetV2.list.ItemSecondarySwitchView

// Stand-in for the product record of the maker's camera and object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): one row of the result sheet.
package com.tordazo.camera.recognizer.productsearch

import kotlinx.coroutines.CompletableDeferred

class Product(
    val imageUrl: String,
    val title: CompletableDeferred<String>,
    val percent: String,
    val subtitleText: CompletableDeferred<String>?,
    val original: String
)

package com.solvilin.client.data.response

//Faq Info
data class FaqInfo(
    val faqLabel: String,
    val faqContent: String
)

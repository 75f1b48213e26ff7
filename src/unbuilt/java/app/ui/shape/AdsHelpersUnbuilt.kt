// Out of the build (see README.md): functions of app/ui/shape/AdsHelpers.kt that nothing calls and
// that need libraries the build lacks (AdMob, obfuscated coroutines i.a.*, obfuscated okhttp k.r).
package app.ui.shape

import com.google.android.gms.ads.RequestConfiguration
import i.a.b_2
import i.a.e_2
import i.a.h_2
import java.util.concurrent.Executor
import k.r

/**
 * Collects the test device ids below in a fresh list and hands it to AdMob's RequestConfiguration
 * builder. AdMob treats ad requests from a device on that list as test requests. The returned
 * configuration takes effect only once it is passed to the ads SDK, for example through
 * MobileAds.setRequestConfiguration.
 */
fun createTestRequestConfiguration(): RequestConfiguration {
    val testDeviceIds: MutableList<String> = ArrayList()
    testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
    testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
    testDeviceIds.add("CE333D9FC706D7130A6106EF3BF4888F")
    testDeviceIds.add("FB9B88921F57CC5759CD99013EFFFE8F")
    testDeviceIds.add("AFDDD3A72AB0F9E9CF90A481E3694C93")
    testDeviceIds.add("2ABEA7E5CCD3E9FBA236357D81E0DC0E")
    testDeviceIds.add("0B69177AE47143B4A2D3C22A190A2BA7")
    testDeviceIds.add("6011B78345F87073005263E3496B18C8")
    testDeviceIds.add("81BEDD7E40BB811203CE6C7636B8699B")
    testDeviceIds.add("6C932CCBD849CA2AECDCBA549370D9B4")
    testDeviceIds.add("1A3C708AD76282B79311D7CB0E00991B")
    testDeviceIds.add("D924A53DDF9CCC22344E5AF3CB175237")
    testDeviceIds.add("F560811D0B028592953ABF9450719C36")
    testDeviceIds.add("527A1E711A98046CB0F0044A03E6EA20")
    testDeviceIds.add("3EECFDE4E901F643CFF5448FFBEDD41D")
    testDeviceIds.add("919E3DB71D30DBE56077A3C77856A476")
    testDeviceIds.add("515FEFD7EA25E66F407386CDB7FA4092")
    testDeviceIds.add("3BCF6A3A323960831568B5D68AC672EC")
    testDeviceIds.add("265106DAF956F1951CBFCE51D0E3C425CB")
    testDeviceIds.add("77C7821C857CACC051E203096E3C511C")
    testDeviceIds.add("6A4254CFEE4E34462ED601A2AFA8D2D0")
    testDeviceIds.add("1A516F3377B9E80C46C11BEC2B46C8F5")
    testDeviceIds.add("6D2E965015990881680E52A8624D055C")
    return RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds)
        .build()
}

public fun Executor.asCoroutineDispatcher(): b_2 {
    if (this is e_2) {
        val dispatcherExecutor = this
    }
    // The receiver executor is passed unchanged to h_2, and that object is what the function
    // returns.
    return h_2(this)
}

/**
 * Returns the full request URL.
 */
fun buildFullPath(url: r): String {
    val result = url.e()
    val query = url.g()
    // The '?' is added only when g() is non-null. If e() gives "x" and g() gives "a=1", the result
    // is "x?a=1". If g() is null, the result is "x" alone.
    return if (null != query) "$result?$query" else result
}


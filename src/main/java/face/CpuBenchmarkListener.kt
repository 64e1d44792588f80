/*
 * Benchmark callback: an HEVC level of 1 or 4 selects the large detector model.
 */
package face

import com.talvetra.baseutil.CpuBenchmarkCallBack

class CpuBenchmarkListener : CpuBenchmarkCallBack {
    override fun isSupportHEVC(isSupport: Boolean) {

    }

    override fun supportHEVCLevel(value: Int) {
        FaceRigProcessor.useLargeModel = (value == 1 || value == 4)
    }

}

/*
 * Runs two native stages on an NV21 frame. First the video processor finds at most one face, with
 * its 96-point landmarks and Euler angles. Only when a face is found does the face rig turn those
 * into its own scores and angles. Both stages load models from mmcv/models_V2 under the app files
 * directory, and each load is skipped when a file is missing. The companion useLargeModel chooses
 * which detector file loads, so it must be set before loadDetectorModels runs.
 */
package face

import android.graphics.ImageFormat
import com.talvetra.baseutil.CpuBenchmarkUtils
import com.mm.mmutil.app.AppContext
import com.welnotec.MMFrame
import com.welnotec.facerigv3.FaceRigV3
import com.welnotec.facerigv3.FacerigV3Info
import com.welnotec.facerigv3.FacerigV3Params
import com.welnotec.videoprocessor.VideoInfo
import com.welnotec.videoprocessor.VideoParams
import com.welnotec.videoprocessor.VideoProcessor
import java.io.File
import java.io.IOException

class FaceRigProcessor {
    val faceRig = FaceRigV3()

    private val videoProcessor = VideoProcessor()

    /** The face detector (the video processor), for the caller to release. */
    val faceDetector: VideoProcessor get() = videoProcessor

    /**
     * Builds fresh parameters and a fresh frame wrapper on each call; rotation is the caller's
     * preview display orientation. With no face, the result keeps faceDetected false and both
     * arrays null.
     */
    fun detectFace(nv21Data: ByteArray, frameWidth: Int, frameHeight: Int, rotation: Int): FaceFrameResult {
        val frameResult = FaceFrameResult()
        val params = VideoParams().apply {
            max_faces_ = 1
            use_npd_ = false
            frame_interval_ = 12
            rotate_degree_ = rotation
            restore_degree_ = 90
            fliped_show_ = true
            eye_classify_switch_ = false
            asynchronous_face_detect_ = true
            save_features_ = false
            asynchronous_save_features_ = false
            use_mix_ = true
            pose_estimation_type_ = 1
            face_alignment_version_ = 3
            detect_single_frame_ = false
            beauty_switch_ = false
            skin_switch_ = false
            expression_switch_ = false
        }

        val frame = MMFrame().apply {
            data_ptr_ = nv21Data
            width_ = frameWidth
            height_ = frameHeight
            data_len_ = nv21Data.size
            // The row stride equals the width because the buffer is exactly width*height*3/2 with
            // no padding; for 640x480, data_len_ is 460800.
            step_ = frameWidth
            format_ = ImageFormat.NV21
        }
        val videoInfo = VideoInfo()
        videoProcessor.ProcessFrame(frame, params, videoInfo)
        videoInfo.facesinfo_?.let { arr ->
            if (arr.isEmpty() == false) {
                frameResult.faceDetected = true
                val faceRigParams = FacerigV3Params().apply {
                    // Only the first face is used, in line with max_faces_ = 1.
                    orig_landmarks_96_ = arr[0].orig_landmarks_96_
                    face_processor_eulers_ = arr[0].euler_angles_
                }
                val facerigV3Info = FacerigV3Info()
                faceRig.ProcessFrame(frame, faceRigParams, facerigV3Info)
                frameResult.scores = facerigV3Info.facerigV3_scores_
                frameResult.eulers = facerigV3Info.facerigV3_eulers_
            }
        }
        return frameResult
    }

    /**
     * Rebuilt on every access as <filesDir>/mmcv/models_V2.
     */
    private val modelDir: String
        get() = File(
            AppContext.getContext().filesDir.absolutePath + File.separator + "mmcv" +
                    File.separator + "models_V2"
        ).absolutePath

    /**
     * If the model file is absent, nothing loads and no error is raised.
     */
    fun loadFaceRigModel() {
        try {
            val file = File(
                modelDir + File.separator + "mmcv_android_facerigv3_model.facerigv3-model"
            )
            if (file.exists()) {
                faceRig.LoadModel(file.absolutePath)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun loadDetectorModels() {
        try {
            val mobileSize = "10.20220811.112826.1.facedet_an_20220205_last-20220301.face_landmark_222_with_prob_128x128_52M-warp0.3_220217_20220809.sj_face_seg_sinet_96x96_expand_0.1_sigmoid_20211111_slim.fd-model"

            val lowerSize =
                "10.20220811.113530.1.facedet_an_20220205_last-20220301.face_landmark_222_with_prob_128x128_15M-warp0.3_220217_20220809.small.fd-model"

            val sigFile = File(modelDir + File.separator + "67136CC7-D97D-ED37-D53B-DBD12B2D92EA20200602.fa-model")
            // useLargeModel picks between the two detector file names. Loading needs both this
            // file and sigFile, and sigFile's path is passed second.
            val detectorFile = File(modelDir + File.separator + if (useLargeModel) mobileSize else lowerSize)
            if (sigFile.exists() && detectorFile.exists()) {
                videoProcessor.LoadModel(detectorFile.absolutePath, sigFile.absolutePath)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by all instances. useLargeModel starts false, so the second detector name is used
     * until the benchmark callback reports level 1 or 4.
     */
    companion object {
        /** 由 CPU 基准测试的 HEVC 支持级别决定是否加载大模型 */
        var useLargeModel = false
        val cpuBenchmarkUtils = CpuBenchmarkUtils()

    }
}

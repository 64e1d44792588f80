package com.welnotec.beautyscore;

import com.welnotec.BaseParams;

/** Parameters of one beauty-score pass (the engine's defaults). */
public class BeautyScoreParams extends BaseParams {
}

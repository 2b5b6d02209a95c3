/*
 * Tests SdkGlobalConfig defaults and how accepting the agreement changes its control status. It
 * round-trips SdkGlobalConfig and SdkPromotionConfig through a Parcel, holding entities parsed
 * from JSON, and checks how pay and rebate records format money. Every Parcel check goes through
 * roundTrip, so a field missing from either writeToParcel or the creator shows up as a wrong value
 * on the copy.
 */
package com.brivivia.sdk.common.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeInfo;
import com.brivivia.sdk.common.statistic.thinking.properties.ClassifyProperties;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.ApiHost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's config holders and entities: defaults, JSON parsing and Parcel round trips.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Test
    public void globalConfigDefaultsAndTheAcceptedAgreement() {
        // Clears the cached settings so an agreement accepted by an earlier test cannot leak into
        // the defaults checked here.
        SdkSettings.instance = null;
        SdkGlobalConfig config = new SdkGlobalConfig();
        assertEquals(1, config.getAutoLogin());
        assertEquals(5, config.getControlInterval());
        assertEquals("", config.getControlNotice());
        assertEquals(0, config.getControlStatus());
        assertEquals(ApiHost.getBaseUrl().replace("/?", "") + "/html/protocol.html", config.getProtocolUrl());
        // Acceptance is stored outside the config, yet the same config object then reports status
        // 1, so the getter reads that state each time it is called.
        SdkStateHelper.setAgreementAccepted(true);
        assertEquals(1, config.getControlStatus());
    }

    @Test
    public void globalConfigSurvivesAParcelWithItsParsedEntities() {
        Gson gson = new Gson();
        SdkGlobalConfig config = new SdkGlobalConfig();
        // The parsed ControlInfo's fields are read back through SdkGlobalConfig's own getters; for
        // example, interval 9 comes back from getControlInterval.
        config.setControlInfo(gson.fromJson("{\"type\":2,\"interval\":9,\"mode\":1,\"status\":3,\"notice\":\"n\",\"title\":\"t\",\"code\":7}", ControlInfo.class));
        config.setChlConfInfo(gson.fromJson("{\"icon_url\":\"http://x/i.png\",\"alipay\":1}", ChlConfInfo.class));
        // recommend_act_list holds one empty object, so the copy must keep one entry. The review
        // flag is absent from the JSON and reads back as -1.
        config.setOtherScatteredConfigInfo(OtherConfigInfo.parseJson("{\"alipay_tips\":\"tip\",\"recommend_act_list\":[{}]}"));
        config.setGamePlayClassify(new String[]{"rpg"});
        config.setSubjectClassify(new String[]{"xianxia"});
        config.setAutoLogin(0);
        config.setInit(true);
        // Setting the classify arrays on the config also makes them visible through
        // ClassifyProperties, before any Parcel is involved.
        assertArrayEquals(new String[]{"rpg"}, ClassifyProperties.getGamePlayClassify());
        assertArrayEquals(new String[]{"xianxia"}, ClassifyProperties.getSubjectClassify());

        // The copy must keep init, auto login, every control field and the nested entities.
        SdkGlobalConfig copy = roundTrip(config, SdkGlobalConfig.CREATOR);
        assertTrue(copy.isInit());
        assertEquals(0, copy.getAutoLogin());
        assertEquals(9, copy.getControlInterval());
        assertEquals(2, copy.getControlType());
        assertEquals(3, copy.getControlStatus());
        assertEquals("t", copy.getControlTitle());
        assertEquals(7, copy.getControlCode());
        assertEquals("http://x/i.png", copy.getChlConfInfo().getIconUrl());
        assertEquals(1, copy.getChlConfInfo().getAlipay());
        assertEquals("tip", copy.getOtherScatteredConfigInfo().getAlipayTips());
        assertEquals(1, copy.getOtherScatteredConfigInfo().getRecommendActList().size());
        assertEquals(-1, copy.getOtherScatteredConfigInfo().getIsSdkInReview());
        assertArrayEquals(new String[]{"rpg"}, copy.getGamePlayClassify());
    }

    @Test
    public void promotionConfigSurvivesAParcel() {
        SdkPromotionConfig config = new SdkPromotionConfig();
        // Type 4 parses to TYPE_PROMOTION_PAOMADENG, and the two empty objects become two list
        // entries.
        config.setPromotionConfigItemList(PromotionConfigItem.parseList("[{\"type\":4,\"list\":[{},{}]}]"));
        List<SdkTopNoticeMarqueeInfo> marquees = new ArrayList<>();
        marquees.add(new SdkTopNoticeMarqueeInfo());
        config.setSdkTopNoticeMarqueeInfoList(marquees);

        SdkPromotionConfig copy = roundTrip(config, SdkPromotionConfig.CREATOR);
        assertEquals(PromotionConfigItem.TYPE_PROMOTION_PAOMADENG, copy.getPromotionConfigItemList().get(0).getType());
        assertEquals(2, copy.getPromotionConfigItemList().get(0).getList().size());
        assertNotNull(copy.getFirstTopNoticeMarquee());
        // Malformed JSON gives an empty list rather than an exception.
        assertTrue(PromotionConfigItem.parseList("{broken").isEmpty());
        config.setSdkTopNoticeMarqueeInfoList(new ArrayList<>());
        // With an empty marquee list the first marquee is null, not an index error.
        assertNull(config.getFirstTopNoticeMarquee());
    }

    @Test
    public void recordsFormatTheirMoney() {
        PayRecordInfo record = new Gson().fromJson("{\"orderid\":\"o1\",\"money\":6.1255}", PayRecordInfo.class);
        // 6.1255 is shown as 6.126 after the round trip, and 6.5 stays 6.5. Formatting shows up to
        // three decimals with no padding zeros.
        assertEquals("6.126", roundTrip(record, PayRecordInfo.CREATOR).getFormattedMoney());
        // The alt object is parsed into a sub-account entity, which must survive the round trip.
        RebateInfo rebate = RebateInfo.parse("{\"money\":6.5,\"alt\":{}}");
        RebateInfo copy = roundTrip(rebate, RebateInfo.CREATOR);
        assertEquals("6.5", copy.getFormattedMoney());
        assertNotNull(copy.getSubAccountInfo());
    }

    /**
     * Writes value into a pooled Parcel and reads a new object back through the given creator.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding, the creator would start reading at the end of the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Returns the parcel to the pool once the copy has been read from it.
        parcel.recycle();
        return copy;
    }
}

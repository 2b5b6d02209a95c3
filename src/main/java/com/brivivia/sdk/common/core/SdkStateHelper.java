/*
 * Maps the agreement-accepted state onto the phone-registration flag of the default SdkSettings,
 * so both names read and write one stored value.
 */
package com.brivivia.sdk.common.core;

import com.brivivia.sdk.common.utils.SdkSettings;

public class SdkStateHelper {
  public static boolean isAgreementAccepted() {
    return SdkSettings.getDefaultInstance().isPhoneRegOpen();
  }

  public static void setAgreementAccepted(boolean accepted) {
    SdkSettings.getDefaultInstance().setPhoneRegOpen(accepted);
  }
}

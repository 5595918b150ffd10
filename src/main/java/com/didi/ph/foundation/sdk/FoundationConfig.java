/*
 * Holds global values for the foundation module: three fixed strings and ten providers that are
 * asked for current values such as token, user, city, language and location. Instances come only
 * from Builder.build, and the private constructor copies the builder's fields, replacing each
 * unset provider with a method reference that returns null, 0 or 0.0. Getters therefore never
 * return a null provider, though a provider's own value may be null. Because providers are called
 * whenever someone reads them, their values can change after the config is built.
 */
package com.didi.ph.foundation.sdk;

import java.util.Map;

/**
 * Foundation module config
 * <p>
 * 全局基础信息参数
 */
public class FoundationConfig {
  private String appId;
  /**
   * Fixed country code given at build time; countryCodeProvider below is a separate source for a
   * value that may change.
   */
  private String countryCode;
  private String channel;

  /**
   * Read through a provider, so each call to getToken returns whatever the supplier holds at that
   * moment.
   */
  private TokenProvider token;
  private UserIdProvider userId;
  private PhoneProvider phone;
  private CityIdProvider cityId;
  private OrderCityIdProvider orderCityId;
  private LanguageProvider language;
  private CountryCodeProvider countryCodeProvider;
  private LatitudeProvider latitude;
  private LongitudeProvider longitude;
  private ExtraParamsProvider extraParams;

  public String getAppId() {
    return appId;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getChannel() {
    return channel;
  }

  /**
   * Never null after construction; when no provider was set, getToken on the result yields null.
   */
  public TokenProvider getTokenProvider() {
    return token;
  }

  public UserIdProvider getUserIdProvider() {
    return userId;
  }

  public PhoneProvider getPhoneProvider() {
    return phone;
  }

  public CityIdProvider getCityIdProvider() {
    return cityId;
  }

  public OrderCityIdProvider getOrderCityIdProvider() {
    return orderCityId;
  }

  public LanguageProvider getLanguageProvider() {
    return language;
  }

  public CountryCodeProvider getCountryCodeProvider() {
    return countryCodeProvider;
  }

  public LatitudeProvider getLatitudeProvider() {
    return latitude;
  }

  public LongitudeProvider getLongitudeProvider() {
    return longitude;
  }

  public ExtraParamsProvider getExtraParamsProvider() {
    return extraParams;
  }

  private FoundationConfig(Builder builder) {
    appId = builder.appId;
    countryCode = builder.countryCode;
    channel = builder.channel;
    // A builder field left unset or set to null falls back to a default that returns null; e.g.
    // new Builder().build().getTokenProvider().getToken() is null.
    token = builder.token != null ? builder.token : FoundationConfig::defaultToken;
    userId = builder.userId != null ? builder.userId : FoundationConfig::defaultUserId;
    phone = builder.phone != null ? builder.phone : FoundationConfig::defaultPhone;
    // Numeric defaults are 0, so callers cannot tell an unset city id from a city id of 0.
    cityId = builder.cityId != null ? builder.cityId : FoundationConfig::defaultCityId;
    orderCityId = builder.orderCityId != null ? builder.orderCityId : FoundationConfig::defaultOrderCityId;
    language = builder.language != null ? builder.language : FoundationConfig::defaultLanguage;
    countryCodeProvider = builder.countryCodeProvider != null ? builder.countryCodeProvider : FoundationConfig::defaultCountryCode;
    // Latitude and longitude each default to 0.0, so an unset location reads as the point 0,0.
    latitude = builder.latitude != null ? builder.latitude : FoundationConfig::defaultLatitude;
    longitude = builder.longitude != null ? builder.longitude : FoundationConfig::defaultLongitude;
    extraParams = builder.extraParams != null ? builder.extraParams : FoundationConfig::defaultExtraParams;
  }

  private static String defaultToken() {
    return null;
  }

  private static String defaultUserId() {
    return null;
  }

  private static String defaultPhone() {
    return null;
  }

  private static int defaultCityId() {
    return 0;
  }

  private static int defaultOrderCityId() {
    return 0;
  }

  private static String defaultLanguage() {
    return null;
  }

  private static String defaultCountryCode() {
    return null;
  }

  private static double defaultLatitude() {
    return 0.0D;
  }

  private static double defaultLongitude() {
    return 0.0D;
  }

  /**
   * The raw Map return type lets this method reference fit ExtraParamsProvider's Map<String,
   * String>; it returns null, not an empty map.
   */
  private static Map defaultExtraParams() {
    return null;
  }

  public interface TokenProvider {
    String getToken();
  }

  public interface UserIdProvider {
    String getUserId();
  }

  public interface PhoneProvider {
    String getPhone();
  }

  public interface CityIdProvider {
    int getCityId();
  }

  public interface OrderCityIdProvider {
    int getOrderCityId();
  }

  public interface LanguageProvider {
    String getLanguage();
  }

  public interface CountryCodeProvider {
    String getCountryCode();
  }

  public interface LatitudeProvider {
    double getLatitude();
  }

  public interface LongitudeProvider {
    double getLongitude();
  }

  public interface ExtraParamsProvider {
    /**
     * May return null when no provider was set, so callers must check before iterating.
     */
    Map<String, String> getExtraParams();
  }

  /**
   * Collects the optional values; each setter overwrites the previous value and returns the
   * builder for chaining, and build can be called more than once, each time producing a new config
   * from the current fields.
   */
  public static class Builder {

    private String appId;
    private String countryCode;
    private String channel;
    private TokenProvider token;
    private UserIdProvider userId;
    private PhoneProvider phone;
    private CityIdProvider cityId;
    private OrderCityIdProvider orderCityId;
    private LanguageProvider language;
    private CountryCodeProvider countryCodeProvider;
    private LatitudeProvider latitude;
    private LongitudeProvider longitude;
    private ExtraParamsProvider extraParams;

    public Builder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder setCountryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    public Builder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder setToken(TokenProvider token) {
      this.token = token;
      return this;
    }

    public Builder setUserId(UserIdProvider userId) {
      this.userId = userId;
      return this;
    }

    public Builder setPhone(PhoneProvider phone) {
      this.phone = phone;
      return this;
    }

    public Builder setCityId(CityIdProvider cityId) {
      this.cityId = cityId;
      return this;
    }

    public Builder setOrderCityId(OrderCityIdProvider orderCityId) {
      this.orderCityId = orderCityId;
      return this;
    }

    public Builder setLanguage(LanguageProvider language) {
      this.language = language;
      return this;
    }

    public Builder setCountryCodeProvider(CountryCodeProvider countryCodeProvider) {
      this.countryCodeProvider = countryCodeProvider;
      return this;
    }

    public Builder setLatitude(LatitudeProvider latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder setLongitude(LongitudeProvider longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder setExtraParams(ExtraParamsProvider extraParams) {
      this.extraParams = extraParams;
      return this;
    }

    /**
     * Nothing is required; an empty builder gives a config with null strings and default
     * providers.
     */
    public FoundationConfig build() {
      return new FoundationConfig(this);
    }
  }
}

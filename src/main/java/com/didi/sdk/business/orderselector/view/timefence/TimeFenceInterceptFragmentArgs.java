/*
 * Holds the one required argument, disallowInfo (an OrderSelectorDisableInfo), for the time-fence
 * intercept fragment and converts it to and from a Bundle. fromBundle reads and checks the key,
 * toBundle writes it back as Parcelable or Serializable depending on what the type implements, and
 * the nested builder creates new instances or copies existing ones. All of these share a HashMap
 * keyed by the string "disallowInfo". fromBundle, the builder constructor and setDisallowInfo each
 * reject a null value.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

import java.io.Serializable;
import java.util.HashMap;

public class TimeFenceInterceptFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "disallowInfo" is the only key any method here reads or
   * writes.
   */
  private final HashMap arguments = new HashMap();

  private TimeFenceInterceptFragmentArgs() {
  }

  private TimeFenceInterceptFragmentArgs(HashMap map) {
    arguments.putAll(map);
  }

  public static TimeFenceInterceptFragmentArgs fromBundle(Bundle bundle) {
    TimeFenceInterceptFragmentArgs __result = new TimeFenceInterceptFragmentArgs();
    // Sets the class loader before reading, so unparcelling the stored value can resolve
    // OrderSelectorDisableInfo through this class's loader.
    bundle.setClassLoader(TimeFenceInterceptFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("disallowInfo")) {
      // The type check runs only when the key is present and fails before any cast if the class is
      // neither Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) && !Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
        throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      OrderSelectorDisableInfo disallowInfo;
      disallowInfo = (OrderSelectorDisableInfo) bundle.get("disallowInfo");
      if (disallowInfo == null) {
        throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("disallowInfo", disallowInfo);
    } else {
      // A bundle without the key is rejected because the argument has no default to fall back on.
      throw new IllegalArgumentException("Required argument \"disallowInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public OrderSelectorDisableInfo getDisallowInfo() {
    return (OrderSelectorDisableInfo) arguments.get("disallowInfo");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("disallowInfo")) {
      OrderSelectorDisableInfo disallowInfo = (OrderSelectorDisableInfo) arguments.get("disallowInfo");
      // Parcelable wins when the type implements both interfaces. A null value also takes this
      // branch, because casting null succeeds for any type.
      if (Parcelable.class.isAssignableFrom(OrderSelectorDisableInfo.class) || disallowInfo == null) {
        __result.putParcelable("disallowInfo", (Parcelable) Parcelable.class.cast(disallowInfo));
      } else if (Serializable.class.isAssignableFrom(OrderSelectorDisableInfo.class)) {
        __result.putSerializable("disallowInfo", (Serializable) Serializable.class.cast(disallowInfo));
      } else {
        throw new UnsupportedOperationException(OrderSelectorDisableInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TimeFenceInterceptFragmentArgs that = (TimeFenceInterceptFragmentArgs) object;
    // Key presence is compared first, then the values with equals; two null values count as equal.
    if (arguments.containsKey("disallowInfo") != that.arguments.containsKey("disallowInfo")) {
      return false;
    }
    if (getDisallowInfo() != null ? !getDisallowInfo().equals(that.getDisallowInfo()) : that.getDisallowInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and mixes in the single value with factor 31, so a value whose hash is h gives
    // 31 + h, and a null value gives 31.
    result = 31 * result + (getDisallowInfo() != null ? getDisallowInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TimeFenceInterceptFragmentArgs{"
        + "disallowInfo=" + getDisallowInfo()
        + "}";
  }

  public static class TimeFenceInterceptFragmentArgsBuilder {
    private final HashMap arguments = new HashMap();

    /**
     * Because the required value is set here, build() from this constructor always yields an
     * instance that holds disallowInfo.
     */
    public TimeFenceInterceptFragmentArgsBuilder(OrderSelectorDisableInfo disallowInfo) {
      if (disallowInfo == null) {
        throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("disallowInfo", disallowInfo);
    }

    public TimeFenceInterceptFragmentArgsBuilder(TimeFenceInterceptFragmentArgs original) {
      // Copies the map entries by reference, so the OrderSelectorDisableInfo object is shared with
      // the original rather than cloned.
      this.arguments.putAll(original.arguments);
    }

    public TimeFenceInterceptFragmentArgs build() {
      // The private constructor copies the entries, so later setDisallowInfo calls on this builder
      // leave already built instances unchanged.
      TimeFenceInterceptFragmentArgs result = new TimeFenceInterceptFragmentArgs(arguments);
      return result;
    }

    public TimeFenceInterceptFragmentArgsBuilder setDisallowInfo(
        OrderSelectorDisableInfo disallowInfo) {
      if (disallowInfo == null) {
        throw new IllegalArgumentException("Argument \"disallowInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("disallowInfo", disallowInfo);
      return this;
    }

    public OrderSelectorDisableInfo getDisallowInfo() {
      return (OrderSelectorDisableInfo) arguments.get("disallowInfo");
    }
  }
}

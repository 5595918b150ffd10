/*
 * Makes a set of native components callable from JavaScript running in a HummerContext.
 * registerModules first gives the context one invoker object per component, then evaluates a
 * bundled script that declares a JavaScript class for each of those components and publishes it on
 * __GLOBAL__. Each class method converts its arguments with transArgs or transSingleArg and passes
 * them to invoke, together with the component name string, an object id and a method name. Static
 * methods always send object id 0, while instance methods and property setters send the object's
 * own objID, so the native side can tell a per-object call from a class-level one.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummerx.comp.BannerInvoker;
import com.didi.hummerx.comp.BottomSheetDialogInvoker;
import com.didi.hummerx.comp.CacheInvoker;
import com.didi.hummerx.comp.CleanerInvoker;
import com.didi.hummerx.comp.HttpClientInvoker;
import com.didi.hummerx.comp.ImagePickerInvoker;
import com.didi.hummerx.comp.LoggerInvoker;
import com.didi.hummerx.comp.OmegaInvoker;
import com.didi.hummerx.comp.PhoneInvoker;
import com.didi.hummerx.comp.UniPayInvoker;
import com.didi.hummerx.comp.WheelViewInvoker;

/**
 * Registers the hummerx native components and their JS bindings.
 */
public class HummerXRegister {

    /**
     * The engine is dereferenced on the first statement, so a null context fails before anything
     * is registered. All fourteen invokers are registered before the script is evaluated. At its
     * top level the script only declares classes and assigns them to __GLOBAL__, so no native call
     * runs during evaluation; invoke reaches these invokers only when page code later constructs
     * an object or calls a method. The script needs Base, invoke, transArgs, transSingleArg and
     * __GLOBAL__ already defined in the context, because "extends Base" is resolved when each
     * class is declared.
     */
    public static void registerModules(HummerContext engine) {
        // The JavaScript Banner class is instance-based: assigning data stores the raw value in
        // _data, then sends 'setData' with the converted value, so reading data returns the last
        // JavaScript value assigned rather than anything read from the native side. setCurrentItem
        // and the page and item listener methods (onPageChange, onPageScroll,
        // onPageScrollStateChange, onItemClick, onItemView) forward under their own names with the
        // object's objID.
        engine.registerInvoker(new BannerInvoker());
        // The JavaScript BottomSheetDialog class maps its contentView setter to native
        // 'setContentView' and keeps the assigned value in _contentView for the getter.
        // setContentHeight, show and dismiss forward their converted arguments unchanged in name.
        // None of these methods returns the result of invoke to the caller.
        engine.registerInvoker(new BottomSheetDialogInvoker());
        // The JavaScript Cache class exposes only static methods, so every call carries object id
        // 0 instead of an objID. getDiskCacheSize returns whatever invoke returns, making it one
        // of only three methods in the script whose native result reaches JavaScript directly.
        // cleanDiskCache discards that result, so it evaluates to undefined in JavaScript.
        engine.registerInvoker(new CacheInvoker());
        // Cleaner has a single static method, cleanAllAppData, sent with object id 0; its invoke
        // result is not returned to the JavaScript caller.
        engine.registerInvoker(new CleanerInvoker());
        // HttpClient's get, post, download and upload are all static and sent with object id 0.
        // None of them returns the value of invoke, so any response has to reach JavaScript
        // through the converted arguments rather than through the method's return value.
        engine.registerInvoker(new HttpClientInvoker());
        // ImagePicker pairs a maxSize property with two instance methods. Assigning maxSize stores
        // the value in _maxSize and sends 'setMaxSize' with the result of transSingleArg.
        // pickImage and takePhoto forward all their arguments after transArgs, using the picker's
        // objID.
        engine.registerInvoker(new ImagePickerInvoker());
        // Logger offers one static method, log, which forwards its converted arguments with object
        // id 0 and returns nothing to JavaScript.
        engine.registerInvoker(new LoggerInvoker());
        // Omega exposes two static methods, trackEvent and trackError, both sent with object id 0;
        // neither returns the native result to JavaScript.
        engine.registerInvoker(new OmegaInvoker());
        // Apollo is written with its full package name, unlike most other invokers here, which are
        // imported. Its two static methods, isApolloAllowed and readApolloParam, both return the
        // value of invoke. Together with Cache.getDiskCacheSize, they are the only script methods
        // whose native result is handed back to the JavaScript caller.
        engine.registerInvoker(new com.didi.hummerx.comp.ApolloInvoker());
        // KopHttpClient mirrors HttpClient but has only static post, download and upload, with no
        // get, each sent with object id 0 and none returning the result of invoke.
        engine.registerInvoker(new com.didi.hummerx.comp.KopHttpClientInvoker());
        // Phone has one instance method, call, which forwards its converted arguments using the
        // object's objID.
        engine.registerInvoker(new PhoneInvoker());
        // PhotoViewer's src setter sends 'setSrc' and keeps the value in _src for the getter; show
        // and hide forward under their own names. setClickListener is the one JavaScript method
        // whose native method name differs from it: it sends 'setClickEvent'. Renaming either side
        // must keep that pairing, or clicks will no longer be routed.
        engine.registerInvoker(new com.didi.hummerx.comp.PhotoViewerInvoker());
        // UniPay is instance-based, with four methods (openUniPay, openUniPrepay, closePay and
        // closePrePay), each forwarding converted arguments under its own name with the object's
        // objID and returning nothing to JavaScript.
        engine.registerInvoker(new UniPayInvoker());
        // WheelView has two properties and one listener method. For example,
        // wheel.selectedPosition = 2 stores 2 in _selectedPosition and sends 'setSelectedPosition'
        // with transSingleArg(2). Reading selectedPosition afterwards returns 2 even if the native
        // selection later changes, because only the setter writes _selectedPosition. The data
        // property works the same way through 'setData', and setOnItemSelectedListener forwards
        // its converted arguments.
        engine.registerInvoker(new WheelViewInvoker());

        // JS bindings for all hummerx components.
        engine.evaluateJavaScript(MODULE_SCRIPT, "hummerx.js");
    }

    /**
     * hummerx.js: one JS class per native component, forwarding its properties
     * and methods to the native side through invoke().
     */
    public static final String MODULE_SCRIPT =
            "var ImagePicker = class ImagePicker extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('ImagePicker', ...args);\n"
            + "    }\n"
            + "    set maxSize(arg) {\n"
            + "        this._maxSize = arg;\n"
            + "        arg = transSingleArg(arg);\n"
            + "        invoke('ImagePicker', this.objID, 'setMaxSize', arg);\n"
            + "    }\n"
            + "    get maxSize() {\n"
            + "        return this._maxSize;\n"
            + "    }\n"
            + "    pickImage(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('ImagePicker', this.objID, 'pickImage', ...args);\n"
            + "    }\n"
            + "    takePhoto(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('ImagePicker', this.objID, 'takePhoto', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.ImagePicker = ImagePicker;\n"
            + "var Phone = class Phone extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Phone', ...args);\n"
            + "    }\n"
            + "    call(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Phone', this.objID, 'call', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Phone = Phone;\n"
            + "var Cache = class Cache extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Cache', ...args);\n"
            + "    }\n"
            + "    static getDiskCacheSize(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        return invoke('Cache', 0, 'getDiskCacheSize', ...args);\n"
            + "    }\n"
            + "    static cleanDiskCache(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Cache', 0, 'cleanDiskCache', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Cache = Cache;\n"
            + "var UniPay = class UniPay extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('UniPay', ...args);\n"
            + "    }\n"
            + "    openUniPay(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('UniPay', this.objID, 'openUniPay', ...args);\n"
            + "    }\n"
            + "    openUniPrepay(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('UniPay', this.objID, 'openUniPrepay', ...args);\n"
            + "    }\n"
            + "    closePay(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('UniPay', this.objID, 'closePay', ...args);\n"
            + "    }\n"
            + "    closePrePay(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('UniPay', this.objID, 'closePrePay', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.UniPay = UniPay;\n"
            + "var KopHttpClient = class KopHttpClient extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('KopHttpClient', ...args);\n"
            + "    }\n"
            + "    static post(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('KopHttpClient', 0, 'post', ...args);\n"
            + "    }\n"
            + "    static download(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('KopHttpClient', 0, 'download', ...args);\n"
            + "    }\n"
            + "    static upload(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('KopHttpClient', 0, 'upload', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.KopHttpClient = KopHttpClient;\n"
            + "var WheelView = class WheelView extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('WheelView', ...args);\n"
            + "    }\n"
            + "    set data(arg) {\n"
            + "        this._data = arg;\n"
            + "        arg = transSingleArg(arg);\n"
            + "        invoke('WheelView', this.objID, 'setData', arg);\n"
            + "    }\n"
            + "    get data() {\n"
            + "        return this._data;\n"
            + "    }\n"
            + "    set selectedPosition(arg) {\n"
            + "        this._selectedPosition = arg;\n"
            + "        arg = transSingleArg(arg);\n"
            + "        invoke('WheelView', this.objID, 'setSelectedPosition', arg);\n"
            + "    }\n"
            + "    get selectedPosition() {\n"
            + "        return this._selectedPosition;\n"
            + "    }\n"
            + "    setOnItemSelectedListener(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('WheelView', this.objID, 'setOnItemSelectedListener', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.WheelView = WheelView;\n"
            + "var Logger = class Logger extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Logger', ...args);\n"
            + "    }\n"
            + "    static log(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Logger', 0, 'log', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Logger = Logger;\n"
            + "var PhotoViewer = class PhotoViewer extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('PhotoViewer', ...args);\n"
            + "    }\n"
            + "    set src(arg) {\n"
            + "        this._src = arg;\n"
            + "        arg = transSingleArg(arg);\n"
            + "        invoke('PhotoViewer', this.objID, 'setSrc', arg);\n"
            + "    }\n"
            + "    get src() {\n"
            + "        return this._src;\n"
            + "    }\n"
            + "    show(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('PhotoViewer', this.objID, 'show', ...args);\n"
            + "    }\n"
            + "    hide(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('PhotoViewer', this.objID, 'hide', ...args);\n"
            + "    }\n"
            + "    setClickListener(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('PhotoViewer', this.objID, 'setClickEvent', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.PhotoViewer = PhotoViewer;\n"
            + "var Banner = class Banner extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Banner', ...args);\n"
            + "    }\n"
            + "    set data(arg) {\n"
            + "        this._data = arg;\n"
            + "        arg = transSingleArg(arg);\n"
            + "        invoke('Banner', this.objID, 'setData', arg);\n"
            + "    }\n"
            + "    get data() {\n"
            + "        return this._data;\n"
            + "    }\n"
            + "    setCurrentItem(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Banner', this.objID, 'setCurrentItem', ...args);\n"
            + "    }\n"
            + "    onPageChange(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Banner', this.objID, 'onPageChange', ...args);\n"
            + "    }\n"
            + "    onPageScroll(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Banner', this.objID, 'onPageScroll', ...args);\n"
            + "    }\n"
            + "    onPageScrollStateChange(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Banner', this.objID, 'onPageScrollStateChange', ...args);\n"
            + "    }\n"
            + "    onItemClick(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Banner', this.objID, 'onItemClick', ...args);\n"
            + "    }\n"
            + "    onItemView(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Banner', this.objID, 'onItemView', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Banner = Banner;\n"
            + "var BottomSheetDialog = class BottomSheetDialog extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('BottomSheetDialog', ...args);\n"
            + "    }\n"
            + "    set contentView(arg) {\n"
            + "        this._contentView = arg;\n"
            + "        arg = transSingleArg(arg);\n"
            + "        invoke('BottomSheetDialog', this.objID, 'setContentView', arg);\n"
            + "    }\n"
            + "    get contentView() {\n"
            + "        return this._contentView;\n"
            + "    }\n"
            + "    setContentHeight(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('BottomSheetDialog', this.objID, 'setContentHeight', ...args);\n"
            + "    }\n"
            + "    show(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('BottomSheetDialog', this.objID, 'show', ...args);\n"
            + "    }\n"
            + "    dismiss(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('BottomSheetDialog', this.objID, 'dismiss', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.BottomSheetDialog = BottomSheetDialog;\n"
            + "var Omega = class Omega extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Omega', ...args);\n"
            + "    }\n"
            + "    static trackEvent(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Omega', 0, 'trackEvent', ...args);\n"
            + "    }\n"
            + "    static trackError(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Omega', 0, 'trackError', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Omega = Omega;\n"
            + "var Apollo = class Apollo extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Apollo', ...args);\n"
            + "    }\n"
            + "    static isApolloAllowed(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        return invoke('Apollo', 0, 'isApolloAllowed', ...args);\n"
            + "    }\n"
            + "    static readApolloParam(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        return invoke('Apollo', 0, 'readApolloParam', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Apollo = Apollo;\n"
            + "var Cleaner = class Cleaner extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('Cleaner', ...args);\n"
            + "    }\n"
            + "    static cleanAllAppData(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('Cleaner', 0, 'cleanAllAppData', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.Cleaner = Cleaner;\n"
            + "var HttpClient = class HttpClient extends Base {\n"
            + "    constructor(...args) {\n"
            + "        super('HttpClient', ...args);\n"
            + "    }\n"
            + "    static get(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('HttpClient', 0, 'get', ...args);\n"
            + "    }\n"
            + "    static post(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('HttpClient', 0, 'post', ...args);\n"
            + "    }\n"
            + "    static download(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('HttpClient', 0, 'download', ...args);\n"
            + "    }\n"
            + "    static upload(...args) {\n"
            + "        let stash = args;\n"
            + "        args = transArgs(...args);\n"
            + "        invoke('HttpClient', 0, 'upload', ...args);\n"
            + "    }\n"
            + "}\n"
            + "__GLOBAL__.HttpClient = HttpClient;\n";
}

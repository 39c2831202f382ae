/*
 * Serves the app's bundled script and JSON assets, as the AssetCrypt used by KrollAssetHelper, out
 * of one byte blob built into the class. When the class loads, a string literal is turned into
 * bytes, and a fixed table maps each asset path to an offset and length inside those bytes.
 * readAsset looks up the path and passes the blob and that slice to TiVerify.filterDataInRange
 * through reflection. It then turns the returned bytes into a String. Both static tables are set
 * once during class initialization and are not written to afterwards, so every instance reads the
 * same data and callers need no setup order.
 */
package ch.coop.hfc;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
	/**
	 * Every char of the literal lies between \0 and \377, so ISO-8859-1 encodes each char to
	 * exactly one byte. Character positions in the string therefore equal byte positions in this
	 * array. array() returns the encode buffer's whole backing array.
	 */
	private final static byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	/**
	 * Path-to-slice index that readAsset consults before any decoding. Paths not in this map are
	 * answered with null.
	 */
	private final static Map<String, Range> assets = initAssets();

	/**
	 * Keys are asset paths relative to the asset root, such as "app.js" or
	 * "modules/core/ui/Button.js", and matching is exact and case-sensitive. The slices are laid
	 * end to end in listing order: app.js starts at 0 with length 96, so the next entry starts at
	 * 0 + 96 = 96, and 96 + 4144 = 4240 gives the start of the one after. Adding an asset means
	 * placing its bytes in the blob and inserting a Range at the matching offset.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("app.js", new Range(0, 96));
		assets.put("modules/apps/AppTableViewRow.js", new Range(96, 4144));
		assets.put("modules/apps/appLinkComponent.js", new Range(4240, 2480));
		assets.put("modules/apps/main.js", new Range(6720, 592));
		assets.put("modules/apps/overview.js", new Range(7312, 1456));
		assets.put("modules/carousel/CarouselView.js", new Range(8768, 2832));
		assets.put("modules/carousel/autoScrolling.js", new Range(11600, 1536));
		assets.put("modules/carousel/main.js", new Range(13136, 240));
		assets.put("modules/carousel/templates.js", new Range(13376, 7952));
		assets.put("modules/contest/contestdetails.js", new Range(21328, 5344));
		assets.put("modules/contest/details.js", new Range(26672, 14256));
		assets.put("modules/contest/main.js", new Range(40928, 3088));
		assets.put("modules/contest/start.js", new Range(44016, 7568));
		assets.put("modules/contest/tc.js", new Range(51584, 2736));
		assets.put("modules/contest/voting.js", new Range(54320, 6048));
		assets.put("modules/core/CollectionView.js", new Range(60368, 1296));
		assets.put("modules/core/ads/main.js", new Range(61664, 4064));
		assets.put("modules/core/appRating.js", new Range(65728, 1440));
		assets.put("modules/core/cache.js", new Range(67168, 496));
		assets.put("modules/core/coopapi.js", new Range(67664, 4896));
		assets.put("modules/core/core.js", new Range(72560, 22800));
		assets.put("modules/core/geolocationComponent.js", new Range(95360, 1552));
		assets.put("modules/core/helpers/coordinateTransforms.js", new Range(96912, 1312));
		assets.put("modules/core/helpers/moment/lang/de.js", new Range(98224, 976));
		assets.put("modules/core/helpers/moment/lang/fr.js", new Range(99200, 992));
		assets.put("modules/core/helpers/moment/lang/it.js", new Range(100192, 944));
		assets.put("modules/core/helpers/moment.js", new Range(101136, 14544));
		assets.put("modules/core/helpers/plistParser.js", new Range(115680, 1456));
		assets.put("modules/core/helpers/primitives.js", new Range(117136, 6624));
		assets.put("modules/core/helpers/striptags.js", new Range(123760, 1536));
		assets.put("modules/core/helpers/sugar-1.3.9-custom.js", new Range(125296, 22560));
		assets.put("modules/core/http.js", new Range(147856, 1056));
		assets.put("modules/core/imprint/main.js", new Range(148912, 144));
		assets.put("modules/core/imprint/overview.js", new Range(149056, 4416));
		assets.put("modules/core/infoPage.js", new Range(153472, 944));
		assets.put("modules/core/joli.js", new Range(154416, 11968));
		assets.put("modules/core/joli2.js", new Range(166384, 11968));
		assets.put("modules/core/language/languageComponent.js", new Range(178352, 1536));
		assets.put("modules/core/language/main.js", new Range(179888, 688));
		assets.put("modules/core/language/settings.js", new Range(180576, 96));
		assets.put("modules/core/launchUrlProcessor.js", new Range(180672, 2032));
		assets.put("modules/core/libs/backbone.js", new Range(182704, 2624));
		assets.put("modules/core/libs/libs.js", new Range(185328, 336));
		assets.put("modules/core/libs/underscore.js", new Range(185664, 16288));
		assets.put("modules/core/link.js", new Range(201952, 3472));
		assets.put("modules/core/loadingScreen.js", new Range(205424, 2864));
		assets.put("modules/core/network/main.js", new Range(208288, 784));
		assets.put("modules/core/releaseNotes/list.js", new Range(209072, 4784));
		assets.put("modules/core/releaseNotes/main.js", new Range(213856, 1200));
		assets.put("modules/core/remoteDataComponent.js", new Range(215056, 3088));
		assets.put("modules/core/remoteDbComponent.js", new Range(218144, 6688));
		assets.put("modules/core/remote_data.js", new Range(224832, 3152));
		assets.put("modules/core/routingAppsComponent.js", new Range(227984, 2032));
		assets.put("modules/core/screenMessages/main.js", new Range(230016, 1200));
		assets.put("modules/core/settings/details.js", new Range(231216, 1888));
		assets.put("modules/core/settings/settingsComponent.js", new Range(233104, 752));
		assets.put("modules/core/startMessage/main.js", new Range(233856, 1872));
		assets.put("modules/core/templates.js", new Range(235728, 32224));
		assets.put("modules/core/tracking.js", new Range(267952, 6112));
		assets.put("modules/core/tutorials/intro.js", new Range(274064, 6176));
		assets.put("modules/core/tutorials/list.js", new Range(280240, 2832));
		assets.put("modules/core/tutorials/main.js", new Range(283072, 128));
		assets.put("modules/core/ui/AttributedLabel.js", new Range(283200, 400));
		assets.put("modules/core/ui/Button.js", new Range(283600, 8992));
		assets.put("modules/core/ui/Checkbox.js", new Range(292592, 640));
		assets.put("modules/core/ui/FilterTableViewRow2.js", new Range(293232, 1680));
		assets.put("modules/core/ui/FilterTableViewRow3.js", new Range(294912, 2448));
		assets.put("modules/core/ui/HeaderView.js", new Range(297360, 3056));
		assets.put("modules/core/ui/InfoTableViewRow.js", new Range(300416, 2000));
		assets.put("modules/core/ui/LinkButton.js", new Range(302416, 1920));
		assets.put("modules/core/ui/NavigationController.js", new Range(304336, 1104));
		assets.put("modules/core/ui/NavigationControllerAndroid.js", new Range(305440, 7360));
		assets.put("modules/core/ui/SegmentedButton.js", new Range(312800, 1088));
		assets.put("modules/core/ui/ShoppingListButton.js", new Range(313888, 928));
		assets.put("modules/core/ui/StandardTableViewRow.js", new Range(314816, 13808));
		assets.put("modules/core/ui/TableViewFooterRow.js", new Range(328624, 656));
		assets.put("modules/core/ui/TableViewRowView.js", new Range(329280, 3248));
		assets.put("modules/core/ui/TableViewSectionRow.js", new Range(332528, 2640));
		assets.put("modules/core/ui/TableViewTextRow.js", new Range(335168, 4224));
		assets.put("modules/core/ui/elements.js", new Range(339392, 6592));
		assets.put("modules/core/ui/image.js", new Range(345984, 2160));
		assets.put("modules/core/ui/refreshControl.js", new Range(348144, 1088));
		assets.put("modules/core/ui/scanViewComponent.js", new Range(349232, 2848));
		assets.put("modules/core/ui/whatsnew.js", new Range(352080, 736));
		assets.put("modules/core/ui.js", new Range(352816, 7904));
		assets.put("modules/core/wormhole.js", new Range(360720, 368));
		assets.put("modules/dc/couponDataUpdater.js", new Range(361088, 2016));
		assets.put("modules/dc/couponHelpers.js", new Range(363104, 1056));
		assets.put("modules/dc/couponRow.js", new Range(364160, 16));
		assets.put("modules/dc/dcComponent.js", new Range(364176, 25600));
		assets.put("modules/dc/detail.js", new Range(389776, 26048));
		assets.put("modules/dc/filter3.js", new Range(415824, 4080));
		assets.put("modules/dc/filter4.js", new Range(419904, 5920));
		assets.put("modules/dc/filter4productTypes.js", new Range(425824, 2368));
		assets.put("modules/dc/filterComponent.js", new Range(428192, 21136));
		assets.put("modules/dc/intro.js", new Range(449328, 3056));
		assets.put("modules/dc/list3-OLD.js", new Range(452384, 14096));
		assets.put("modules/dc/list3.js", new Range(466480, 11232));
		assets.put("modules/dc/main.js", new Range(477712, 29984));
		assets.put("modules/dc/noRuntimeLimitMessage.js", new Range(507696, 4640));
		assets.put("modules/dc/templates3.js", new Range(512336, 16));
		assets.put("modules/login/choice.js", new Range(512352, 1952));
		assets.put("modules/login/loginComponent.js", new Range(514304, 31440));
		assets.put("modules/login/main.js", new Range(545744, 3488));
		assets.put("modules/login/pendingAction.js", new Range(549232, 2288));
		assets.put("modules/login/resetPassword.js", new Range(551520, 2832));
		assets.put("modules/login/start.js", new Range(554352, 12592));
		assets.put("modules/login/start0.js", new Range(566944, 12016));
		assets.put("modules/menu/main.js", new Range(578960, 224));
		assets.put("modules/menu/menu.js", new Range(579184, 5760));
		assets.put("modules/menu/templates.js", new Range(584944, 2192));
		assets.put("modules/more/main.js", new Range(587136, 192));
		assets.put("modules/more/overview.js", new Range(587328, 4224));
		assets.put("modules/more/webview.js", new Range(591552, 864));		
		assets.put("modules/offers/OfferPriceView.js", new Range(592416, 4768));
		assets.put("modules/offers/OfferTableViewRow.js", new Range(597184, 5264));		
		assets.put("modules/offers/detail.js", new Range(602448, 6208));
		assets.put("modules/offers/filter.js", new Range(608656, 2320));
		assets.put("modules/offers/list.js", new Range(610976, 13808));
		assets.put("modules/offers/list2.js", new Range(624784, 16768));
		assets.put("modules/offers/main.js", new Range(641552, 7232));
		assets.put("modules/offers/overview.js", new Range(648784, 3072));
		assets.put("modules/pages/list.js", new Range(651856, 2400));
		assets.put("modules/pages/list2.js", new Range(654256, 4064));
		assets.put("modules/pages/main.js", new Range(658320, 240));
		assets.put("modules/pages/templates.js", new Range(658560, 4624));
		assets.put("modules/push2/main.js", new Range(663184, 3856));
		assets.put("modules/push2/registerShuubz.js", new Range(667040, 1584));
		assets.put("modules/shops/MapView.js", new Range(668624, 4544));
		assets.put("modules/shops/ShopTableViewRow.js", new Range(673168, 5936));
		assets.put("modules/shops/ShopTableViewRow2.js", new Range(679104, 5216));
		assets.put("modules/shops/detail.js", new Range(684320, 15264));
		assets.put("modules/shops/favoritesMap.js", new Range(699584, 2864));
		assets.put("modules/shops/formatFilter.js", new Range(702448, 3264));
		assets.put("modules/shops/formatServiceFilter.js", new Range(705712, 5984));
		assets.put("modules/shops/main.js", new Range(711696, 23216));
		assets.put("modules/shops/searchController.js", new Range(734912, 6016));
		assets.put("modules/shops/searchResults.js", new Range(740928, 16736));
		assets.put("modules/shops/serviceFilter.js", new Range(757664, 2544));
		assets.put("modules/shops/shopSelection.js", new Range(760208, 1488));
		assets.put("modules/shops/start.js", new Range(761696, 23344));
		assets.put("modules/supercard/agb.js", new Range(785040, 2912));
		assets.put("modules/supercard/barcodeComponent.js", new Range(787952, 4016));
		assets.put("modules/supercard/main.js", new Range(791968, 4272));
		assets.put("modules/supercard/overview.js", new Range(796240, 27504));
		assets.put("modules/supercard/pinInfo.js", new Range(823744, 2128));
		assets.put("modules/supercard/supercardComponent.js", new Range(825872, 2320));
		assets.put("modules/supercard-partners/list.js", new Range(828192, 3152));
		assets.put("modules/supercard-partners/main.js", new Range(831344, 224));
		assets.put("modules/supercard-partners/templates.js", new Range(831568, 2848));
		assets.put("start.js", new Range(834416, 7472));
		assets.put("styles.js", new Range(841888, 21648));  
		assets.put("gcm.js", new Range(863536, 1536));
		assets.put("gcm_activity.js", new Range(865072, 576));
		assets.put("gcm_tokenRefresh.js", new Range(865648, 480));
		assets.put("_app_props_.json", new Range(866128, 352));
		// Wrapping the map makes any later put or remove throw UnsupportedOperationException, so
		// the index stays exactly as built here.
		return Collections.unmodifiableMap(assets);
	}

	/**
	 * Returns the raw blob as a Java string literal written with octal escapes. Its only use is as
	 * input to the ISO-8859-1 conversion in the assetsBytes initializer.
	 */
	private static String initAssetsBytes() {
		return "F\0335\002\250\245\303\207C\274J^>\335\026]\375\307\212u\232\365\031\332\027\247\023\254\264\216"
				+ "D\217\300\221\345\376w\360u\032\353\020\214Q!\365\303\241\327\366\332\356bVv\011n\337\024o\335Q"
				+ "\014\327z\256\360\012\311\353\215=\365\212\034F\037\015V\327\"\032>7\004\362\264\213\367\011\336"
				+ "\315V\273\002\300/\220\350\0261c\212\010I\222\304\260\212\312+\233";
	}

	/**
	 * Called by the asset helper with a path. It returns null when the path is unknown and the
	 * decoded text when the path is known.
	 */
	@Override
	public String readAsset(String path) {
		// The lookup comes first, so an unknown path returns null without ever touching reflection
		// or TiVerify.
		Range range = assets.get(path);
		// new String(byte[]) decodes with the platform default charset, not ISO-8859-1. If
		// filterDataInRange fails, it returns an empty array, so a known path yields "" rather
		// than null.
		return range == null ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	// Decoding is delegated to TiVerify, looked up reflectively.
	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		// Holds either the bytes that TiVerify returns or the empty fallback from the catch block.
		byte[] r;
		try {
			// The class is looked up by name on every call, with no caching. If it cannot be
			// found, Class.forName throws ClassNotFoundException, which the catch below handles.
			Class<?> c = Class.forName("org.appcelerator.titanium.TiVerify");
			// The signature searched for is (byte[], int, int). data.getClass() supplies
			// byte[].class, and the int offset and length use primitive int.class. A method with
			// boxed Integer parameters would not match.
			Method m = c.getMethod("filterDataInRange", data.getClass(), int.class, int.class);
			// The Class object is passed as the receiver, and Method.invoke ignores the receiver
			// when the target method is static. The offset and length are autoboxed for the call
			// and unboxed by invoke. The result is cast to byte[], so a result of another type
			// throws ClassCastException, which the catch block handles.
			r = (byte[]) m.invoke(c, data, offset, length);
		} catch (Exception e) {
			// Logs under the tag "AssetCryptImpl" with the exception attached. This is the only
			// trace left when an asset fails to decode.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// The empty array lets readAsset build a String without a null check, so a decoding
			// failure turns into "" for the caller.
			r = new byte[0];
		}
		return r;
	}

	/**
	 * A slice of assetsBytes in byte units, offset then length, passed unchanged to
	 * filterDataInRange.
	 */
	private static class Range {
		/**
		 * The fields are package-visible and not final, but in this class they are only assigned
		 * by the constructor.
		 */
		int offset, length;

		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
}

/*
 * Carries an optional fetch scene tag that is an empty string by default.
 */
package com.lorvodex.abtest.entities

class FetchParams constructor(var fetchSceneTag: String? = "") {

}

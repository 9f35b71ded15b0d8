package app.diet

import app.diet2.Food
import com.google.gson.reflect.TypeToken

/**
 * Gson 的 List<Food> 泛型反序列化辅助类。
 *
 * 通过 TypeToken 子类将泛型信息保留在类签名中，
 * 使 Gson 能正确反序列化 JSON 为 List<Food>。
 */
class FoodItemListTypeToken : TypeToken<List<Food>>()

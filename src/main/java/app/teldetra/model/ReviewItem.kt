/*
 * Holds one review as a data class with no defaults, so all sixteen fields must be given at
 * construction.
 */
package app.teldetra.model

/**
 * Every property is val, so an edited review is a new instance made through copy().
 */
data class ReviewItem(val id:Long,
                      val consultantName:String,
                      val userId:Long,
                      val userName:String,
                      val userPic:String,
                      val profilePic:String,
                      val review:String,
                      val reply:String,
                      val rating:Int,
                      val serviceId:Int,
                      val creationTime:Long,
                      val updationTime:Long,
                      val isActiveForTeldetra:Boolean,
                      val isActiveForUser:Boolean,
                      val nameVisible:Boolean,
                      val isNotAnonymous:Boolean)

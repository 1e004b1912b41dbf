/*
 * Converts a campaign trigger JSON into a graph of EventNode objects, and converts such a graph
 * back into trigger JSON. parseCampaignTrigger turns each primary filter into a start node and
 * hands the secondary filter tree to parseFilterTree, which recurses through nested groups.
 * connectPaths joins two node sets by hanging the second after every leaf of the first, so an and
 * becomes a chain and an or becomes siblings. buildCampaignPathJson writes a built path back out
 * through eventNodeToJson and pathNodeToJson. Linking changes nextNodes of existing nodes in
 * place, and resetNodeMatches clears hasNodeMatched on everything reachable.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.Evaluator
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.EventNode
import com.moengage.trigger.evaluator.internal.models.EventType
import com.moengage.trigger.evaluator.internal.models.NodeType
import java.util.Stack
import org.json.JSONArray
import org.json.JSONObject

class CampaignPathEvaluator(val sdkInstance: SdkInstance) {

    val evaluator = Evaluator(sdkInstance, 1)

    // region Path Merging
    /**
     * Creates a new campaign condition by connecting the ending nodes of the first subtree with the
     * beginning(s) of the second subtree
     * @return Set<EventNode>
     */
    fun connectPaths(first: Set<EventNode>, second: Set<EventNode>): Set<EventNode> {
        sdkInstance.logger.print { "TriggerEvaluator_1.3.0_CampaignPathEvaluator connectPaths() : " }

        // An empty side leaves the other as the result, with no linking. When both are empty, the
        // empty first set comes back.
        if (second.isEmpty()) {
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator connectPaths() : second path is empty"
            }
            return first
        }

        if (first.isEmpty()) {
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator connectPaths() : first path is empty"
            }
            return second
        }

        // 1. Get ending nodes of the first subtree

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator getEndNodes() : pathNodes = $first"
        }
        // Depth-first walk from every start node that keeps only leaves, meaning nodes whose
        // nextNodes is empty. Inner nodes are replaced on the stack by their children, and a leaf
        // reached along several routes is visited once per route.
        val stack = Stack<EventNode>()
        stack.addAll(first)

        val firstSubPath = mutableSetOf<EventNode>()
        while (stack.isNotEmpty()) {
            val node = stack.pop()
            if (node.nextNodes.isEmpty()) {
                firstSubPath.add(node)
            } else {
                stack.addAll(node.nextNodes)
            }
        }

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator getEndNodes() : endNodes = $firstSubPath"
        }
        // 2. Add the nodes of the second subtree as dependency of the nodes
        for (lastEvent in firstSubPath) {
            // Each leaf gets every node of second as a next node, so the second subtree is shared,
            // not copied. With first = {A}, A → {B, C} and second = {D, E}, both B and C end up
            // pointing at D and E.
            for (nextNode in second) {
                lastEvent.nextNodes.add(nextNode)
            }
        }

        // The start set of first is returned as it was; only nodes reachable from it gained links.
        // Anyone else holding those nodes sees the new links too.
        return first
    }
    // endregion

    // region Path Building
    /**
     * Parses a campaign trigger into its event nodes
     * @return Set<EventNode>
     */
    fun parseCampaignTrigger(campaignTrigger: JSONObject): Set<EventNode> {
        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator parseCampaignTrigger() : campaignTrigger = $campaignTrigger"
        }
        // getJSONObject throws JSONException when primary_condition or its included_filters is
        // missing, so a primary condition is required. The secondary one is optional and is
        // checked with has() below.
        val primaryFilters = campaignTrigger
            .getJSONObject("primary_condition")
            .getJSONObject("included_filters")

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator parsePrimaryTrigger() : primaryTrigger = $primaryFilters"
        }
        val primaryBranch = primaryFilters.getJSONArray("filters")
        val primaryEvents = mutableSetOf<EventNode>()
        // Each primary filter becomes its own PRIMARY node with no next nodes. The resulting set
        // is the path's list of alternative starting points.
        for (i in 0 until primaryBranch.length()) {
            primaryBranch.getJSONObject(i).run {
                /** Parse every filter to pick all data for the current filter */
                val actionName = getString("action_name")
                // attributes may be absent and is then null. action_name and executed must be
                // present, or getString and getBoolean throw.
                val attribute = optJSONObject("attributes")
                val eventType = if (getBoolean("executed")) {
                    EventType.HAS_EXECUTED
                } else {
                    EventType.HAS_NOT_EXECUTED
                }
                // has_condition_satisfied is the key eventNodeToJson writes, so a path saved with
                // buildCampaignPathJson reads back with its match flags. When the key is absent,
                // the node starts unmatched.
                val hasNodeMatched = optBoolean("has_condition_satisfied", false)
                primaryEvents.add(
                    EventNode(
                        eventName = actionName,
                        eventAttribute = attribute,
                        eventType = eventType,
                        nodeType = NodeType.PRIMARY,
                        hasNodeMatched = hasNodeMatched,
                        nextNodes = mutableSetOf()
                    ),
                )
            }
        }

        if (campaignTrigger.has("secondary_condition")) {
            val triggerBranch = campaignTrigger
                .getJSONObject("secondary_condition")
                .getJSONObject("included_filters")
            val tree = parseFilterTree(triggerBranch)

            // Every primary node is a leaf here, so connectPaths links each one to every top node
            // of the secondary tree. It returns the primary set as the path's start.
            return connectPaths(primaryEvents, tree)
        }

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator parseCampaignTrigger() : no secondary condition"
        }
        return primaryEvents
    }

    /**
     * Parses a secondary filter tree into its event nodes
     * @return Set<EventNode>
     */
    fun parseFilterTree(secondaryTrigger: JSONObject): Set<EventNode> {
        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator parseFilterTree() : secondaryTrigger = $secondaryTrigger"
        }

        // Check if the filter contains other branches
        if (!secondaryTrigger.has("filter_operator")) {
            // An object without filter_operator is taken as a single filter. It becomes one
            // SECONDARY node with no next nodes, which ends the recursion.
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator parseFilterTree() : single filter"
            }

            // It's a filter, just pick the filter content
            return secondaryTrigger.run {
                val actionName = getString("action_name")
                val attribute = optJSONObject("attributes")
                val eventType = if (getBoolean("executed")) {
                    EventType.HAS_EXECUTED
                } else {
                    EventType.HAS_NOT_EXECUTED
                }

                val hasNodeMatched = optBoolean("has_condition_satisfied", false)
                setOf(
                    EventNode(
                        eventName = actionName,
                        eventAttribute = attribute,
                        eventType = eventType,
                        nodeType = NodeType.SECONDARY,
                        hasNodeMatched = hasNodeMatched,
                        nextNodes = mutableSetOf()
                    ),
                )
            }
        }

        // Only the exact string "or" gives sibling handling. "and" and any other value, including
        // "OR", are handled as an ordered chain.
        val operator = secondaryTrigger.getString("filter_operator")
        val branch = secondaryTrigger.getJSONArray("filters")
        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator parseFilterTree() : operator = $operator, filters = $branch"
        }
        // An empty filters array leaves result empty for either operator. An empty subtree is
        // skipped by connectPaths.
        var result: MutableSet<EventNode> = mutableSetOf()

        for (i in 0 until branch.length()) {
            val subtrigger = branch.getJSONObject(i)
            val subTree = parseFilterTree(subtrigger)
            // For or, sub-results are added side by side: filters [X, Y] give {X, Y}. For and,
            // each later subtree is hung after the leaves built so far: [X, Y, Z] gives X → Y → Z,
            // returned as {X}, and [X, or(Y, Z)] gives X → {Y, Z}.
            if (operator == "or") {
                result.addAll(subTree)
            } else {
                if (result.isEmpty()) {
                    result.addAll(subTree)
                } else {
                    // result is not empty here, so connectPaths returns result's own start nodes.
                    // The copy keeps result a mutable set.
                    result = connectPaths(result, subTree).toMutableSet()
                }
            }
        }

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator parseFilterTree() : result = $result"
        }
        return result
    }
    // endregion

    // region Path Rebuild
    /**
     * Interprets the built path into it's JSON equivalent
     * @return JSONObject
     */
    fun buildCampaignPathJson(campaignPathInfo: CampaignPathInfo): JSONObject {
        val campaignPath = campaignPathInfo.campaignPath
        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildCampaignPathJson() : campaignPath = $campaignPath"
        }

        // An empty path yields an empty object, with no primary_condition key at all.
        if (campaignPath.isEmpty()) {
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildCampaignPathJson() : campaign path is empty"
            }

            return JSONObject()
        }

        val result = JSONObject()
        val primaryCondition = JSONObject()

        /**
         * The starting points of the path form the primary condition, joined with `or`
         */
        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildPrimaryConditionJson() : "
        }
        // Only the start nodes themselves are written, via eventNodeToJson, so the primary
        // condition holds nothing of what follows them.
        val primaryJsonEventNodes = JSONArray()
        for (filterEventNode in campaignPath) {
            primaryJsonEventNodes.put(eventNodeToJson(filterEventNode))
        }

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildPrimaryConditionJson() : filters = $primaryJsonEventNodes"
        }
        // Start nodes are alternatives, so they are always joined with or. parseCampaignTrigger
        // reads only the filters array back.
        val primaryFilters = JSONObject()
            .put("filter_operator", "or")
            .put("filters", primaryJsonEventNodes)

        primaryCondition.put("included_filters", primaryFilters)
        result.put("primary_condition", primaryCondition)

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildCampaignPathJson() : primary condition = $result"
        }

        // The secondary part is read only from the first start node. Paths built by
        // parseCampaignTrigger give every start node the same next nodes, so any of them would
        // give the same result.
        if (campaignPath.first().nextNodes.isNotEmpty()) {
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildCampaignPathJson() : adding secondary condition"
            }
            // Add trigger wait period
            val waitPeriod = campaignPathInfo.allowedDurationForSecondaryCondition
            // The duration is divided by 1000 and labelled seconds, so a stored value of 90000 is
            // written as a wait_period of 90.
            val triggerWaitTime = JSONObject()
                .put("wait_period", waitPeriod / 1000)
                .put("unit", "seconds")

            result.put("trigger_wait_time", triggerWaitTime)

            // And add filter JSON
            val firstNode = campaignPath.first()
            val secondaryCondition = JSONObject()
            val subtree = firstNode.nextNodes
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildSecondaryConditionJson() : "
            }

            // A single top node keeps the group pathNodeToJson builds for it, and a plain filter
            // is wrapped in an or group. Either way, included_filters carries filter_operator and
            // filters, so parseFilterTree reads it as a group.
            val json = if (subtree.size == 1) {
                sdkInstance.logger.print {
                    "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildSecondaryConditionJson() : single node"
                }

                subtree.first().run {
                    val jsonNode = pathNodeToJson(this)
                    if (!jsonNode.has("filter_operator")) {
                        JSONObject()
                            .put("filter_operator", "or")
                            .put("filters", JSONArray(setOf(jsonNode)))
                    } else {
                        jsonNode
                    }
                }
            } else {
                // Multiple inclusion Filters -> wrap with an `or`
                val inclusionFilters = JSONArray()
                // Several top nodes are alternatives. Each is converted with all its descendants,
                // and the results are joined under an or.
                for (familyNode in subtree) {
                    val jsonObject = pathNodeToJson(familyNode)
                    inclusionFilters.put(jsonObject)
                }

                sdkInstance.logger.print {
                    "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildSecondaryConditionJson() : filters = $inclusionFilters"
                }
                JSONObject()
                    .put("filter_operator", "or")
                    .put("filters", inclusionFilters)
            }
            secondaryCondition.put("included_filters", json)
            result.put("secondary_condition", secondaryCondition)
        }

        sdkInstance.logger.print {
            "TriggerEvaluator_1.3.0_CampaignPathEvaluator buildCampaignPathJson() : result = $result"
        }
        return result
    }

    /**
     * Transform a single event node into a [JSONObject]
     * @return JSONObject
     */
    fun eventNodeToJson(nodeVertex: EventNode): JSONObject {
        sdkInstance.logger.print { "TriggerEvaluator_1.3.0_CampaignPathEvaluator eventNodeToJson() : " }

        // Writes the keys parseFilterTree reads back. With a null eventAttribute, JSONObject.put
        // removes the attributes key, and optJSONObject later reads that as null again.
        return JSONObject().put("action_name", nodeVertex.eventName)
            .put("attributes", nodeVertex.eventAttribute)
            .put("executed", nodeVertex.eventType == EventType.HAS_EXECUTED)
            .put("has_condition_satisfied", nodeVertex.hasNodeMatched)
    }

    /**
     * Transform a single event node and all its children into a JSONObject
     * @return JSONObject
     */
    fun pathNodeToJson(eventNode: EventNode): JSONObject {
        sdkInstance.logger.print { "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : " }

        // A leaf becomes a plain filter. Otherwise every child is converted first, so groups are
        // built bottom-up and the deepest nodes are finished before their parents.
        return if (eventNode.nextNodes.isEmpty()) {
            sdkInstance.logger.print {
                "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : no next nodes"
            }

            // No more dependencies, return Event JSON
            eventNodeToJson(eventNode)
        } else {
            val childJsonObjectSet = mutableSetOf<JSONObject>()
            for (childNode in eventNode.nextNodes) {
                sdkInstance.logger.print {
                    "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : converting child node"
                }
                childJsonObjectSet.add(pathNodeToJson(childNode))
            }

            val nodeJson = eventNodeToJson(eventNode)

            // With one child that is already a group, this node is placed at the start of that
            // group's own "filters" array. The child object is modified and returned as the
            // result.
            if (childJsonObjectSet.size == 1) {
                sdkInstance.logger.print {
                    "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : single child"
                }
                val child = childJsonObjectSet.first()

                /**
                 * Decide whether we need to add nested filters or simply append the other filters
                 * to the child filters
                 */
                if (child.has("filter_operator")) {
                    sdkInstance.logger.print {
                        "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : appending to child filters"
                    }
                    // Just add
                    val childFilters = child.getJSONArray("filters")
                    // The node goes first so that array order shows sequence. For a chain A → B →
                    // C, C is plain and B becomes {and: [B, C]}. A is then put at the front of
                    // that group, giving {and: [A, B, C]}.
                    val orderedFilters = JSONArray().put(nodeJson)
                    for (i in 0 until childFilters.length()) {
                        orderedFilters.put(childFilters.get(i))
                    }
                    child.put("filters", orderedFilters)
                    child
                } else {
                    sdkInstance.logger.print {
                        "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : creating nested filters"
                    }
                    // A plain single child gives a new two-item and group: for A → B the result is
                    // {and, nested_filters, [A, B]}. setOf keeps that order.
                    JSONObject()
                        .put("filter_operator", "and")
                        .put("filter_type", "nested_filters")
                        .put("filters", JSONArray(setOf(nodeJson, child)))
                }
            } else {
                sdkInstance.logger.print {
                    "TriggerEvaluator_1.3.0_CampaignPathEvaluator pathNodeToJson() : multiple children"
                }

                /**
                 * Multiple inclusion Filters -> Build an `or` wrapper containing the array, and
                 * return the parent filter as and + wrapper
                 */
                val orFilters = JSONObject()
                    .put("filter_operator", "or")
                    .put("filter_type", "nested_filters")
                    .put("filters", JSONArray(childJsonObjectSet))

                // For A → {B, C} with both children leaves, the result is {and: [A, {or: [B,
                // C]}]}. The order inside the or follows the iteration order of nextNodes.
                JSONObject()
                    .put("filter_operator", "and")
                    .put("filter_type", "nested_filters")
                    .put("filters", JSONArray(setOf(nodeJson, orFilters)))
            }
        }
    }
    // endregion

    /**
     * Helper method to reset the match status of all event nodes
     */
    fun resetNodeMatches(eventNodes: Set<EventNode>) {
        sdkInstance.logger.print { "TriggerEvaluator_1.3.0_CampaignPathEvaluator resetNodeMatches() : " }
        // Depth-first traversal over the whole tree
        val traverseStack = Stack<EventNode>()
        // Starts from every given node and walks all nodes reachable through nextNodes.
        traverseStack.addAll(eventNodes)

        while (traverseStack.isNotEmpty()) {
            val node = traverseStack.pop()
            node.hasNodeMatched = false
            // Shared nodes from connectPaths are pushed once per route that reaches them, so they
            // may be cleared more than once. Only hasNodeMatched changes; links stay as they are.
            traverseStack.addAll(node.nextNodes)
        }
    }
}
